/*
 * Connects the sell-form screen to VisitReasonSellFormFeature: UI events become feature wishes,
 * each feature state becomes a ViewModel, and feature news passes to the view unchanged. All three
 * connections share one Binder tied to a start/stop lifecycle.
 */
package ru.welratec.keyauto.app.visitreasonsellform.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.visitreasonsellform.VisitReasonSellFormFeature
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(lifecycleOwner: Lifecycle, private val feature: VisitReasonSellFormFeature) :
    BindingsBase<ViewModel, UiEvent, VisitReasonSellFormFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings when the lifecycle starts and disconnects
     * them when it stops, so events flow only between start and stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<VisitReasonSellFormFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using uiEventTransformer)
        binder.bind(feature to viewModelConsumer using viewModelTransformer)
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is an expression over the sealed UiEvent, so a new event type will not compile
     * until it is mapped to a wish here.
     */
    private val uiEventTransformer = { event: UiEvent ->
        when (event) {
            UiEvent.RefreshData -> VisitReasonSellFormFeature.Wish.RefreshData
            is UiEvent.VisitReasonClicked -> VisitReasonSellFormFeature.Wish.SelectVisitReason(event.reason)
            UiEvent.CloseClicked -> VisitReasonSellFormFeature.Wish.Cancel
        }
    }

    // The main loader covers the first load; pull-to-refresh is shown while reloading data already on screen
    private val viewModelTransformer: (VisitReasonSellFormFeature.State) -> ViewModel = { state ->
        val data = state.data
        ViewModel(
            isMainLoaderVisible = state.dataOp.isLoading && data.isNullOrEmpty(),
            isPullToRefreshVisible = state.dataOp.isRefreshing || state.dataOp.isLoading && data != null && data.isNotEmpty(),
            isEmptyDatasetVisible = state.dataOp.isIdle && data != null && data.isEmpty(),
            data = data?.takeIf { it.isNotEmpty() }?.map {
                // Every item gets id 0L and is selected when its text equals state.selectedItem.
                // For example, loading with data [A, B] shows pull-to-refresh but not the main
                // loader, while idle with an empty list sets isEmptyDatasetVisible and gives an
                // empty data list.
                SelectableListItemUIModel(0L, it, state.selectedItem == it)
            }.orEmpty()
        )
    }
}

/*
 * Connects a transmission picker screen to its feature through an MVICore binder tied to the
 * start/stop lifecycle. UI events become feature wishes, feature state becomes a render view
 * model, and news goes straight to the news consumer. All three connections exist only between the
 * lifecycle's start and stop events.
 */
package ru.welratec.keyauto.app.transmission.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.transmission.TransmissionFeature
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.TransmissionTypeModel

class Bindings(lifecycleOwner: Lifecycle, private val feature: TransmissionFeature) :
    BindingsBase<ViewModel, UiEvent, TransmissionFeature.News>() {

    /**
     * Connections made through this binder are active only between the lifecycle's start and stop
     * events.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<TransmissionFeature.News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer :
        (UiEvent) -> TransmissionFeature.Wish {
        override fun invoke(event: UiEvent): TransmissionFeature.Wish =
            when (event) {
                is UiEvent.RefreshData -> TransmissionFeature.Wish.RefreshData
                is UiEvent.TransmissionClicked -> TransmissionFeature.Wish.SelectTransmission(event.id)
                is UiEvent.CloseClicked -> TransmissionFeature.Wish.Cancel
            }
    }

    private class ViewModelTransformer :
        (TransmissionFeature.State) -> ViewModel {
        override fun invoke(state: TransmissionFeature.State): ViewModel {
            val data = state.data
            // Both a null list and an empty list produce no items.
            val items = if (data.isNullOrEmpty()) {
                listOf()
            }  else {
                mutableListOf<DiffItem>().apply {
                    addAll(data.map { item: TransmissionTypeModel ->
                        SelectableListItemUIModel(
                            id = item.id,
                            name = item.name,
                            isSelected = state.selectedItem?.id == item.id
                        )
                    })
                }
            }
            // The full-screen loader is used only when there is nothing to show yet; for example,
            // loading with three items shows pull-to-refresh instead.
            val isMainLoaderVisible =
                state.dataOp.isLoading && (data == null || data.isEmpty())
            // `&&` binds tighter than `||`, so refreshing alone is enough, while loading counts
            // only when items exist.
            val isPullToRefreshVisible = state.dataOp.isRefreshing ||
                state.dataOp.isLoading && data != null && data.isNotEmpty()
            // A null list is treated as not loaded yet, so the empty message needs an idle
            // operation and a non-null empty list.
            val isEmptyDatasetVisible = state.dataOp.isIdle && data?.isEmpty() == true
            return ViewModel(
                isMainLoaderVisible = isMainLoaderVisible,
                isPullToRefreshVisible = isPullToRefreshVisible,
                isEmptyDatasetVisible = isEmptyDatasetVisible,
                data = items
            )
        }
    }
}

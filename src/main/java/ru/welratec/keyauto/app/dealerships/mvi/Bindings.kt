/*
 * Connects a dealerships screen to DealershipsFeature through a binder that is active only between
 * the lifecycle's start and stop. setup links three streams: UI events become feature wishes,
 * feature states become a ViewModel for the view, and feature news goes straight to the news
 * consumer. Each state becomes a list of selectable dealership rows followed by a show-on-map
 * item. Loader, refresh and empty flags come from the data operation and from whether any rows
 * exist.
 */
package ru.welratec.keyauto.app.dealerships.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.dealerships.DealershipsFeature
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.ShowOnMapUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: DealershipsFeature
) : BindingsBase<ViewModel, UiEvent, DealershipsFeature.News>() {

    /**
     * Connections made in setup deliver only while the lifecycle is started, so events and states
     * outside that window are not passed through.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<DealershipsFeature.News>
    ) {

        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent to exactly one Wish, and a click carries the dealership id through
     * unchanged.
     */
    private class UiEventTransformer : (UiEvent) -> DealershipsFeature.Wish {
        override fun invoke(event: UiEvent): DealershipsFeature.Wish =
            when (event) {
                UiEvent.RefreshData -> DealershipsFeature.Wish.RefreshData
                is UiEvent.DealershipClicked -> DealershipsFeature.Wish.SelectDealership(event.id)
                UiEvent.CloseClicked -> DealershipsFeature.Wish.Cancel
                UiEvent.ShowOnMapClicked -> DealershipsFeature.Wish.ShowOnMap
            }
    }

    private class ViewModelTransformer : (DealershipsFeature.State) -> ViewModel {
        override fun invoke(state: DealershipsFeature.State): ViewModel {
            // Rows stay null when the state has no data yet, and no row is selected when
            // selectedItem is null.
            val data = state.data?.map { dealership ->
                SelectableListItemUIModel(
                    id = dealership.id,
                    name = dealership.fullName,
                    isSelected = state.selectedItem?.id == dealership.id
                )
            }

            // Null or empty data gives only [ShowOnMap], while three dealerships give four items
            // with the map entry last.
            val items = (if (data.isNullOrEmpty()) {
                listOf(ShowOnMapUIModel())
            }
            else {
                data + ShowOnMapUIModel()
            })

            // Loading with no rows shows the main loader, but loading over existing rows uses the
            // pull-to-refresh indicator instead.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && data.isNullOrEmpty(),
                isPullToRefreshVisible = state.dataOp.isRefreshing ||
                        (state.dataOp.isLoading && !data.isNullOrEmpty()),
                // Only a loaded (non-null) but empty list counts as an empty dataset
                isEmptyDatasetVisible = state.dataOp.isIdle && data?.isEmpty() == true,
                data = items
            )
        }
    }
}

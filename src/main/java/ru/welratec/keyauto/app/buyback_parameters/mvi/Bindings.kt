/*
 * Connects the buyback parameters feature to its screen through a binder tied to the given
 * lifecycle. Setup wires three streams: UI events become wishes sent to the feature, feature
 * states become view models for the view, and news passes to its consumer unchanged. Each setup
 * call adds its own bindings, which run only between start and stop.
 */
package ru.welratec.keyauto.app.buyback_parameters.mvi

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.News
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.State
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

/**
 * Биндинги short-feature [BuyBackParametersFeature]
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: BuyBackParametersFeature
) : BindingsBase<ViewModel, UiEvent, BuyBackParametersFeature.News>() {

    /**
     * The binder connects its bindings on start and disconnects them on stop, so no events or
     * states flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(viewModelConsumer: Consumer<ViewModel>,
                       uiEventsObservableSource: ObservableSource<UiEvent>,
                       newsConsumer: Consumer<News>) {

        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {

        /**
         * The when covers every sealed UiEvent subtype, so a new event fails to compile until it
         * is mapped to a wish here.
         */
        override fun invoke(event: UiEvent): Wish = when(event) {
            is UiEvent.RefreshData -> Wish.RefreshData
            is UiEvent.SelectItem -> Wish.SelectParameter(event.id)
            is UiEvent.CloseClicked -> Wish.Cancel
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {

        override fun invoke(state: State): ViewModel {

            val data = state.data
            // True only for a non-null, non-empty list.
            val hasData = data != null && data.isNotEmpty()

            val uiData =
                if (data == null || data.isEmpty()) emptyList()
                else {
                    // This local extension reads state, so an item is marked selected when its
                    // valueId equals the selected item's; a null selection marks none.
                    fun BuyBackParametersModel.uiModel(): DiffItem = SelectableListItemUIModel(
                        id = this.valueId,
                        name = this.label,
                        isSelected = state.selectedItem?.valueId == this.valueId
                    )

                    val result = mutableListOf<DiffItem>()
                    result.addAll(data.map { it.uiModel() })

                    result
                }

            val showMainLoader = state.dataOp.isLoading && !hasData
            // For example, loading with three items shows the pull-to-refresh indicator instead of
            // the main loader.
            val showRefresh = state.dataOp.isRefreshing || (state.dataOp.isLoading && hasData)
            // A null list never shows the empty view; only an empty list while idle does.
            val showEmpty = state.dataOp.isIdle && data != null && data.isEmpty()

            return ViewModel(
                isMainLoaderVisible = showMainLoader,
                isPullToRefreshVisible = showRefresh,
                isEmptyDatasetVisible = showEmpty,
                data = uiData
            )
        }
    }
}

/*
 * Wires the engine-selection screen to EngineFeature. UI events become wishes, each feature state
 * becomes a ViewModel, and news goes to the view unchanged. setup joins all three streams through
 * one lifecycle-bound binder, and the two private transformers hold the mapping rules.
 */
package ru.welratec.keyauto.app.engine.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.engine.EngineFeature
import ru.welratec.keyauto.app.engine.EngineFeature.News
import ru.welratec.keyauto.app.engine.EngineFeature.State
import ru.welratec.keyauto.app.engine.EngineFeature.Wish
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: EngineFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and drops them on stop, so the three
     * streams are live only while the screen is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer())

        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish = when (event) {
            is UiEvent.RefreshData -> Wish.RefreshData
            is UiEvent.EngineClicked -> Wish.SelectEngine(event.id)
            is UiEvent.CloseClicked -> Wish.Cancel
        }
    }

    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // Null and empty data both give an empty list. Each item is marked selected when its
            // id equals the selected item's id.
            val items = state.data
                ?.takeIf { it.isNotEmpty() }
                ?.map {
                    SelectableListItemUIModel(
                        it.id,
                        it.name,
                        state.selectedItem?.id == it.id
                    )
                }
                .orEmpty()


            // Loading with null or empty data shows the main loader. Loading with items, or
            // refreshing, shows pull-to-refresh instead. Idle with an empty, non-null list shows
            // the empty-dataset view.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && state.data
                    ?.isEmpty() != false,
                isPullToRefreshVisible = state.dataOp.isRefreshing ||
                        (state.dataOp.isLoading && state.data?.isNotEmpty() == true),
                isEmptyDatasetVisible = state.dataOp.isIdle && state.data?.isEmpty() == true,
                data = items
            )
        }
    }
}

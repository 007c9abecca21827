/*
 * Wires a city-selection screen to CitiesFeature in an MVI loop. UI events become feature Wishes,
 * each feature State is turned into a ViewModel for the view, and one-off News goes to the news
 * consumer unchanged. All three connections share one lifecycle-bound Binder, so setup is the
 * single entry point that joins view and feature.
 */
package ru.welratec.keyauto.app.cities.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.cities.CitiesFeature
import ru.welratec.keyauto.app.cities.CitiesFeature.News
import ru.welratec.keyauto.app.cities.CitiesFeature.State
import ru.welratec.keyauto.app.cities.CitiesFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.R as DesignR
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CitiesFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * The binder connects its bindings on lifecycle start and disposes them on stop, so nothing
     * reaches a stopped view.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        with(binder) {
            // Every UiEvent is mapped to exactly one Wish before reaching the feature.
            bind(uiEventsObservableSource to feature using UiEventTransformer())
            // Each emitted State is fully re-rendered, so the view always shows the latest state.
            bind(feature to viewModelConsumer using ViewModelTransformer(context))
            // News skips any transformer because the consumer takes feature News as is.
            bind(feature.news to newsConsumer)
        }
    }

    /**
     * A plain one-to-one mapping; the exhaustive when makes any new UiEvent subtype fail to
     * compile until it is mapped here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(event.text)
                UiEvent.RefreshData -> Wish.RefreshData
                UiEvent.ExecuteSearch -> Wish.ExecuteSearch
                is UiEvent.CityClicked -> Wish.SelectCity(event.id)
                UiEvent.CloseClicked -> Wish.Cancel
                UiEvent.ApplyClicked -> Wish.ApplySelection
                UiEvent.ClearClicked -> Wish.ClearSelection
            }
        }
    }

    /**
     * Needs a Context only to resolve the empty-state texts.
     */
    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {

        override fun invoke(state: State): ViewModel {
            val text = state.searchText
            // An item counts as selected only if selectedItems is non-null and holds its id; a
            // null selection marks nothing.
            val data = state.data?.map {
                SelectableListItemUIModel(
                    id = it.id,
                    name = it.name,
                    isSelected = state.selectedItems?.any { model -> model.id == it.id } == true
                )
            }
            // Null data means nothing has loaded yet and shows no rows, while an empty result
            // shows one placeholder card.
            val viewData: List<DiffItem> = if (data == null) {
                emptyList()
            } else if (data.isEmpty()) {
                listOf(
                    EmptyCardUIModel(
                        title = context.getStrings().get(R.string.long_text17),
                        content = context.getStrings().get(R.string.long_text18),
                        icon = DesignR.drawable.placeholderauto
                    )
                )
            } else {
                buildList {
                    addAll(data)
                }
            }
            // The main loader shows only while loading with no rows: loading with 5 cities already
            // present gives false, so a refresh keeps the list visible. Apply and Clear appear in
            // multi-choose mode, and Close appears only outside it.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && (state.data == null || state.data?.isEmpty() == true),
                isApplyVisible = state.multiChooseMode,
                isClearVisible = state.multiChooseMode,
                isCloseVisible = !state.multiChooseMode,
                searchText = text,
                data = viewData
            )
        }
    }

}

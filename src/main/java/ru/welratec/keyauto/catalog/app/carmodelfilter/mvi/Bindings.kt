/*
 * Connects the car model filter screen to CarModelFilterFeature: UI events become wishes, feature
 * states become ViewModel snapshots, and feature news is passed on unchanged. All three
 * connections share one Binder tied to the given lifecycle, so they exist only after setup runs
 * and carry data only between start and stop.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.carmodelfilter.CarModelFilterFeature
import ru.welratec.keyauto.catalog.ui.delegates.FilterSelectableItemUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.R as DesignR

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarModelFilterFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, CarModelFilterFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so a
     * stopped screen neither sends wishes nor receives states.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarModelFilterFeature.News>
    ) {
        // UI connections
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // News connections
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent to exactly one Wish; because the when is an expression over the sealed
     * UiEvent, a new event subtype will not compile until it is mapped here.
     */
    private class UiEventTransformer : (UiEvent) -> CarModelFilterFeature.Wish {
        override fun invoke(event: UiEvent): CarModelFilterFeature.Wish =
            when (event) {
                is UiEvent.SearchTextChanging -> CarModelFilterFeature.Wish.SearchTextChanging(event.text)
                UiEvent.RefreshData -> CarModelFilterFeature.Wish.RefreshData
                UiEvent.ExecuteSearch -> CarModelFilterFeature.Wish.ExecuteSearch
                // An empty id stands for the "all models" item
                is UiEvent.CarModelSelectionChanged -> if (event.id == "") CarModelFilterFeature.Wish.ToggleIsAllModels(event.isSelected) else CarModelFilterFeature.Wish.ToggleSelectedCarModel(event.id, event.isSelected)
                is UiEvent.CloseClicked -> CarModelFilterFeature.Wish.Cancel
                UiEvent.ClearFiltersClicked -> CarModelFilterFeature.Wish.ClearFilters
                UiEvent.ApplyClicked -> CarModelFilterFeature.Wish.ApplyFilters
            }
    }

    /**
     * Builds the row list and visibility flags from State; the Context is used only to read
     * strings through getStrings.
     */
    private class ViewModelTransformer(private val context: Context) : (CarModelFilterFeature.State) -> ViewModel {

        override fun invoke(state: CarModelFilterFeature.State): ViewModel {
            val searchText = state.searchText
            // With no filtered items, the list holds a single empty-state card, and
            // isEmptyDatasetVisible below comes from the same check.
            val data = if (state.filteredItems.isEmpty()) {
                listOf(
                    EmptyCardUIModel(
                        context.getStrings()[R.string.long_text17],
                        context.getStrings()[R.string.long_text18],
                        DesignR.drawable.placeholderauto
                    )
                )
            } else {
                mutableListOf<FilterSelectableItemUIModel>().apply {
                    // The empty-tagged "all models" row appears only when filtering kept every
                    // item: with 5 items and 5 filtered there are 6 rows, but with 2 filtered
                    // there are just those 2.
                    if (state.filteredItems.size == state.items.size) {
                        add(
                            FilterSelectableItemUIModel(
                                tag = "",
                                name = context.getStrings()[R.string.all_models],
                                isSelected = state.isAllModelsSelected
                            )
                        )
                    }
                    // Each model row uses its key as both tag and label, and it is selected when
                    // an equal item is in selectedItems.
                    addAll(
                        state.filteredItems.map { item ->
                            FilterSelectableItemUIModel(
                                tag = item.key,
                                name = item.key,
                                isSelected = state.selectedItems.any { selectedItem -> selectedItem == item }
                            )
                        }
                    )
                }
            }
            val isEmptyDatasetVisible = state.filteredItems.isEmpty()
            // Clear is offered when any model or the "all models" row is selected.
            val isBtnClearVisible = state.selectedItems.isNotEmpty() || state.isAllModelsSelected

            // isPullToRefreshVisible is set to false for every state.
            return ViewModel(
                isPullToRefreshVisible = false,
                isEmptyDatasetVisible = isEmptyDatasetVisible,
                isBtnClearVisible = isBtnClearVisible,
                searchText = searchText,
                data = data
            )
        }
    }
}

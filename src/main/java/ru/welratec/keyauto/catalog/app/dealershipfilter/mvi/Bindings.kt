/*
 * Connects the dealership filter screen to DealershipFilterFeature. UI events are mapped to
 * wishes, every feature state is mapped to a ViewModel, and news is passed straight through to the
 * screen. The bindings exist only after setup is called, and they carry data only while the
 * lifecycle is between start and stop. ViewModelTransformer builds the list in one of two ways: a
 * single empty card when nothing matches, or dealership rows, topped by an "all dealerships" row
 * while the search text is empty.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature.News
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature.State
import ru.welratec.keyauto.catalog.app.dealershipfilter.DealershipFilterFeature.Wish
import ru.welratec.keyauto.catalog.ui.delegates.FilterSelectableItemUIModel
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: DealershipFilterFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects all three bindings on start and disconnects them on stop,
     * so no events or states flow while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Every UI event passes through UiEventTransformer before it reaches the feature as a
        // wish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // No transformer is used here: the feature's news type is the same type the screen
        // consumes.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding a new event type will not compile
     * until it gets a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(event.text)
                UiEvent.RefreshData -> Wish.RefreshData
                UiEvent.ExecuteSearch -> Wish.ExecuteSearch
                is UiEvent.DealershipSelectionChanged -> {
                    // An empty id stands for the "all dealerships" item
                    if(event.id == "")
                        // Any other id is treated as a single dealership, and it must be non-null
                        // for the !! in the next branch.
                        Wish.ToggleIsAllModels(event.isSelected)
                    else
                        Wish.ToggleSelectedDealership(event.id!!, event.isSelected)
                }
                is UiEvent.CloseClicked-> Wish.Cancel
                UiEvent.ClearFiltersClicked-> Wish.ClearFilters
                UiEvent.ApplyClicked-> Wish.ApplyFilters
            }
    }

    /**
     * Maps state to a ViewModel with no side effects. Pull-to-refresh is always hidden, and the
     * clear button shows when any dealership is selected or the "all" flag is set.
     */
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel =
            ViewModel(
                isPullToRefreshVisible = false,
                searchText = state.searchText,
                data = state.filteredItems.let { items ->
                    if (items.isEmpty()) {
                        // When there are no filtered items, this single card replaces the whole
                        // list, and no "all" row is shown whatever the search text.
                        listOf(
                            EmptyCardUIModel(
                                title = context.getStrings()[ru.welratec.keyauto.common.R.string.long_text17],
                                content = context.getStrings()[ru.welratec.keyauto.common.R.string.long_text18],
                                icon = ru.welratec.keyauto.designsystem.R.drawable.placeholderauto
                            )
                        )
                    }
                    else mutableListOf<DiffItem>().apply {
                        // Example: with empty search text and 3 filtered items, the list has 4
                        // rows; with search text "a" and 2 matches, it has just 2 rows.
                        if (state.searchText.isEmpty()) {
                                add(
                                    FilterSelectableItemUIModel(
                                        tag = "",
                                        name = context.getStrings()[ru.welratec.keyauto.designsystem.R.string.all_dealerships],
                                        isSelected = state.isAllModelsSelected
                                    )
                                )

                        }
                        addAll(
                            items.map {
                                // Each row is marked selected by an equality check against every
                                // entry in selectedItems, so the cost grows with items times
                                // selections.
                                FilterSelectableItemUIModel(
                                    tag = it.key,
                                    name = it.fullName,
                                    isSelected = state.selectedItems.any { selected -> selected == it }
                                )

                            }
                        )
                    }

                },
                isBtnClearVisible = state.selectedItems.isNotEmpty() || state.isAllModelsSelected


            )
    }
}

/*
 * Connects the car-brand filter screen to its feature: UI events become feature wishes, each
 * feature state becomes a ViewModel, and feature news passes through unchanged. All three links
 * share one binder tied to the start/stop lifecycle, so they are live only between start and stop.
 * Nothing flows until setup has been called with the screen's consumers and event source.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.carbrandfilterold.CarBrandFilterFeatureOld
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemUIModel
import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarBrandFilterFeatureOld,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, CarBrandFilterFeatureOld.News>() {

    /**
     * One binder serves every binding in setup, so stopping the lifecycle disconnects events,
     * state and news together.
     */
    private val binder =
        Binder(StartStopBinderLifecycle(lifecycleOwner) as com.badoo.binder.lifecycle.Lifecycle)

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CarBrandFilterFeatureOld.News>,
    ) {
        binder.bind(
            // wires
            uiEventsObservableSource to feature using UiEventTransformer(),
        )
        binder.bind(
            // UIModel
            feature to viewModelConsumer using ViewModelTransformer(
                context = context,
            ),
        )
        binder.bind(
            //news
            feature.news to newsConsumer
        )
    }

    /**
     * Maps each UI event to exactly one wish; the when is exhaustive over the sealed UiEvent, so
     * adding an event forces a new branch here.
     */
    private class UiEventTransformer : (UiEvent) -> CarBrandFilterFeatureOld.Wish {
        override fun invoke(event: UiEvent): CarBrandFilterFeatureOld.Wish {
            // A CarBrandClicked event must carry a non-null id, because the !! throws for null.
            return when (event) {
                is UiEvent.SearchTextChanging -> CarBrandFilterFeatureOld.Wish.SearchTextChanging(
                    text = event.text)
                UiEvent.ExecuteSearch -> CarBrandFilterFeatureOld.Wish.ExecuteSearch
                is UiEvent.CarBrandClicked -> CarBrandFilterFeatureOld.Wish.SelectCarBrand(key = event.id!!)
                is UiEvent.CloseClicked -> CarBrandFilterFeatureOld.Wish.Cancel
                is UiEvent.ApplyClicked -> CarBrandFilterFeatureOld.Wish.ApplySelection
                UiEvent.RefreshData -> CarBrandFilterFeatureOld.Wish.RefreshData
                is UiEvent.ClearClicked -> CarBrandFilterFeatureOld.Wish.ClearSelection
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (CarBrandFilterFeatureOld.State) -> ViewModel {

        /**
         * Builds the whole screen model from one state snapshot, so any field derived here is
         * recomputed on every state emission.
         */
        override fun invoke(state: CarBrandFilterFeatureOld.State): ViewModel {
            val searchInput = state.searchText
            // A null filteredItems yields no rows and no placeholder, an empty list yields a
            // single empty-state card, and anything else yields one row per item.
            val data: List<DiffItem> = when {

                state.filteredItems == null -> emptyList()
                state.filteredItems.isEmpty() -> listOf(
                    EmptyCardUIModel(
                        title = getStrings(context).get(R.string.long_text17),
                        content = getStrings(context).get(R.string.long_text18),
                        icon = ru.welratec.keyauto.designsystem.R.drawable.placeholderauto,
                    )
                )
                else -> {
                    mutableListOf<DiffItem>().apply {
                        addAll(
                            state.filteredItems.map { item ->
                                val selectedData = state.selectedFilters.carBrands
                                    .find { it.carBrand.key == item.key }

                                // Name and tag both use the item key; values holds the text for
                                // the matching selected brand, or "" when that brand is not
                                // selected.
                                FilterListItemUIModel(
                                    name = item.key,
                                    tag = item.key,
                                    values = selectedData?.let {
                                        SelectedFilters.getSelectedCarBrandAsString(
                                            selectedCarBrand = it,
                                            context = context
                                        )
                                    } ?: "")
                            }
                        )
                    }
                }
            }

            // The full-screen loader shows only while loading with no catalog yet, e.g. isLoading
            // true and a null or empty catalog.
            val mainLoading = state.dataOp.isLoading && state.items?.catalog.isNullOrEmpty()

            // Refreshing, or loading over an existing catalog, shows the pull-to-refresh indicator
            // instead. With isLoading true and a catalog of 3 entries, mainLoading is false and
            // this is true, so the two loaders never show together while loading.
            val refreshLoading = state.dataOp.isRefreshing ||
                    (state.dataOp.isLoading && !state.items?.catalog.isNullOrEmpty())

            val clearBtnVisible = state.selectedFilters.carBrands.isNotEmpty()

            // Apply is enabled only for a positive count; a null itemsCount counts as 0, so it
            // stays disabled until a count arrives.
            val applyBtn = FilterBtnUIModel(
                itemsCount = state.itemsCount,
                inProgress = state.itemsCountRefreshingOp.inProgress,
                isEnabled = (state.itemsCount ?: 0) > 0
            )

            return ViewModel(
                isMainLoaderVisible = mainLoading,
                isPullToRefreshVisible = refreshLoading,
                isClearVisible = clearBtnVisible,
                searchText = searchInput,
                data = data,
                applyBtn = applyBtn
            )
        }
    }
}

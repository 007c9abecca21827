/*
 * Connects the catalog screen to its feature while the lifecycle is started. UI events are mapped
 * to wishes, each feature state is rebuilt into a view model of list items, and news passes
 * straight through. The state-to-view mapping lays out filter rows, a price input, a search button
 * and optional recommendations. Filter widgets carry the enum name as their tag, and clicks on
 * them are routed back to wishes by matching that tag string.
 */
package ru.welratec.keyauto.catalog.app.catalog.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature.News
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature.State
import ru.welratec.keyauto.catalog.app.catalog.CatalogFeature.Wish
import ru.welratec.keyauto.catalog.app.catalog.model.Filters
import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogCarRecommendationsUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * The binder connects on start and disconnects on stop, so no events or states flow while the
     * screen is stopped.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Three bindings are made. UI events go through the transformer into the feature, feature
     * states go through the view-model transformer to the view, and news goes to the news consumer
     * unchanged.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Because the mapping goes through a transformer, any event that maps to null sends no
        // wish to the feature.
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UI event to at most one wish; the `when` must stay exhaustive over UiEvent.
     */
    private class UiEventTransformer : (UiEvent) -> Wish? {

        override fun invoke(
            event: UiEvent
        ) = when (event) {
            is UiEvent.RefreshData -> CatalogFeature.Wish.RefreshData
            is UiEvent.ProfileClicked -> CatalogFeature.Wish.OpenProfile
            is UiEvent.ActionFilterClicked -> when (event.filter.tag) {
                // Action filters are told apart only by the tag string set in
                // ViewModelTransformer. An action item tagged PRICE or TAG gives null and so does
                // nothing.
                Filters.CAR_BRAND.name -> CatalogFeature.Wish.OpenCarBrandFilter
                Filters.CAR_MODEL.name -> CatalogFeature.Wish.OpenCarModelFilter
                Filters.CITY.name -> CatalogFeature.Wish.OpenDealershipFilter
                Filters.TOTAL_FILTERS.name -> CatalogFeature.Wish.OpenFilters
                else -> null
            }
            is UiEvent.PriceUpperChanging -> CatalogFeature.Wish.ChangeUpperPrice(event.text)
            is UiEvent.PriceLowerChanging -> CatalogFeature.Wish.ChangeLowerPrice(event.text)
            is UiEvent.ToggleFilterClicked -> when (event.filterItem.tag) {
                // Toggle items pass their key, so a tag or body type is toggled by key and not by
                // title. Any other tag gives null.
                Filters.TAG.name -> CatalogFeature.Wish.ToggleTagFilterSelection(event.filterItem.key)
                Filters.BODY_TYPE.name -> CatalogFeature.Wish.ToggleBodyTypeFilterSelection(event.filterItem.key)
                else -> null
            }
            is UiEvent.ApplyClicked -> CatalogFeature.Wish.ApplySelection
            is UiEvent.SearchClicked -> CatalogFeature.Wish.Search
            is UiEvent.CarRecommendationClicked -> CatalogFeature.Wish.CarRecommendation(event.carRecommendation.id)
            // This event is matched by equality, not `is`, so it is a single object and not a
            // class.
            UiEvent.NotificationsClicked -> CatalogFeature.Wish.OpenNotifications
        }

    }

    /**
     * Rebuilds the whole screen model from a state on every emission; the context is used only for
     * the city label.
     */
    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {

        override fun invoke(
            state: State
        ): ViewModel {
            // The full-screen loader shows only before any info model has arrived. Later loads
            // fall through to pull-to-refresh instead.
            val isInitialLoading = state.infoModel == null
                    && state.dataOp.isLoading
            // The text is built even when the count is zero or negative; visibility is decided
            // separately.
            val bonusesCount = state.bonusesCount.toString()
            val isBonusesVisible = state.bonusesCount > 0
            // A missing summary or a missing count both count as no unread notifications.
            val hasUnreadNotifications = state.notificationSummary?.unreadCount?.let { it > 0L }
                ?: false

            val list = mutableListOf<DiffItem>()
            // With no info model yet, the list stays empty and only the flags below matter.
            state.infoModel?.let { infoModel ->
                val (inlineFilters, dialogFilters) = CatalogUtils.getTagsFiltersToPrioritizedTagsFilters(infoModel.filters, state.selectedFilters)
                val bodyTypesList = infoModel.filters.bodyTypes.filter { it.isPopular }
                    .map { item ->
                        val isSelected =
                            state.selectedFilters.bodyTypes.any { it.key == item.key }

                        FilterToggleUIModel(
                            title = item.key,
                            tag = Filters.BODY_TYPE.name,
                            key = item.key,
                            isSelected = isSelected
                        )
                    }

                // First row order is: leading tag filters, brand action, model action, trailing
                // tag filters.
                val modelFilters = buildList {
                    addAll(dialogFilters)
                    add(
                        FilterActionUIModel(
                            title = state.selectedFilters.selectedCarBrandAsString,
                            tag = Filters.CAR_BRAND.name,
                            itemsCount = state.selectedFilters.carBrands.size
                        )
                    )
                    // Model selection stays disabled until at least one brand is chosen. Its badge
                    // uses the total count of selected models across brands.
                    add(
                        FilterActionUIModel(
                            title = state.selectedFilters.selectedCarModelsAsString,
                            tag = Filters.CAR_MODEL.name,
                            itemsCount = state.selectedFilters.totalSelectedCarModelsCount,
                            isEnabled = state.selectedFilters.carBrands.isNotEmpty()
                        )
                    )
                    addAll(inlineFilters)
                }
                list.add(
                    FilterListUIModel(
                        filters = modelFilters
                    )
                )
                // The price bounds are shown from the selected filters. Edits come back as
                // PriceLowerChanging and PriceUpperChanging events.
                list.add(
                    FilterCurrencyUIModel(
                        tag = Filters.PRICE.name,
                        priceLower = state.selectedFilters.priceLower,
                        priceUpper = state.selectedFilters.priceUpper
                    )
                )

                // Second row: the all-filters entry with the overall selected count, then the city
                // action.
                list.add(
                    FilterListUIModel(
                        filters = buildList {
                            add(
                                FilterActionUIModel(
                                    title = "Все фильтры",
                                    tag = Filters.TOTAL_FILTERS.name,
                                    itemsCount = state.selectedFilters.selectedFiltersCount,
                                    drawableStart = ru.welratec.keyauto.designsystem.R.drawable.ic_filters,
                                    0
                                )
                            )
                            // The city title depends on the context, for example for localized
                            // text, and the badge counts the selected cities.
                            val modeCity = FilterActionUIModel(
                                title = state.selectedFilters.getSelectedCityAsString(context),
                                tag = Filters.CITY.name,
                                itemsCount = state.selectedFilters.cities.size
                            )

                            add(modeCity)
                        }
                    )
                )

                // The third argument is true only for a positive count. For example, null gives
                // false, 0 gives false and 5 gives true. The progress flag follows the
                // count-refresh operation.
                list.add(
                    FilterBtnUIModel(
                        itemsCount = state.itemsCount,
                        inProgress = state.itemsCountRefreshingOp.inProgress,
                        state.itemsCount?.let { it > 0 } ?: false
                    )
                )
                // The recommendations carousel is added only when there is at least one item. Its
                // fixed id keeps it as one stable list entry.
                if (infoModel.carRecommendations.isNotEmpty()) {
                    list.add(
                        CatalogCarRecommendationsUIModel(
                            id = 1,
                            recommendations = infoModel.carRecommendations.map { item ->
                                CarRecommendationUIModel(
                                    id = item.id,
                                    title = item.name,
                                    subTitle = item.description,
                                    image = item.image
                                )
                            }
                        )
                    )
                }
            }

            // While the main loader is visible, pull-to-refresh is kept hidden, so both are never
            // shown together. Afterwards, either a refresh or a reload shows it.
            val isRefreshing = when {
                isInitialLoading -> false
                else -> state.dataOp.isRefreshing || state.dataOp.isLoading
            }

            return ViewModel(
                bonusesCount = bonusesCount,
                isBonusesVisible = isBonusesVisible,
                data = list,
                isMainLoaderVisible = isInitialLoading,
                isPullToRefreshVisible = isRefreshing,
                hasUnreadNotifications = hasUnreadNotifications
            )
        }
    }
}

/*
 * Wires the car catalog screen to CatalogCarsFeature. UI events are mapped to feature wishes, each
 * feature state becomes a screen ViewModel, and feature news is passed straight to the view. The
 * three bindings are made in setup and are held by a Binder tied to the start/stop lifecycle, so
 * they connect on start and disconnect on stop. The state mapping builds two item lists, the car
 * cards and the header row of sort, filter and tag toggles, and derives the loader flags from the
 * load state.
 */
package ru.welratec.keyauto.catalog.app.catalogcars.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsFeature
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsFeature.State
import ru.welratec.keyauto.catalog.app.catalogcars.CatalogCarsFeature.Wish
import ru.welratec.keyauto.catalog.ui.delegates.CarPhotoUIModel
import ru.welratec.keyauto.catalog.ui.delegates.CatalogUIModel
import ru.welratec.keyauto.catalog.ui.delegates.Filters2UIModel
import ru.welratec.keyauto.catalog.ui.delegates.SortBtnUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.CatalogSortType
import ru.welratec.keyauto.common.ui.delegates.EmptyCardUIModel
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings
import ru.welratec.keyauto.designsystem.R as designR

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogCarsFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, CatalogCarsFeature.News>() {

    /**
     * Connects every binding on start of the given lifecycle and disconnects them on stop.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogCarsFeature.News>
    ) {
        // Each UiEvent is converted to a Wish before it reaches the feature, and each state the
        // feature emits is rendered through ViewModelTransformer.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News has no transformer and reaches the consumer unchanged.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Maps each UiEvent case to exactly one Wish. The when is exhaustive over the sealed class, so
     * any new UiEvent subclass needs a branch here. CarClicked and CarPhotoClicked open the same
     * detail by id.
     */
    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            return when (event) {
                is UiEvent.LoadNextPage -> Wish.LoadNextPage
                is UiEvent.RefreshData -> Wish.RefreshData
                is UiEvent.CarClicked -> Wish.OpenCarDetail(event.id)
                is UiEvent.CallClicked -> Wish.Call
                is UiEvent.SortClicked -> Wish.Sort
                is UiEvent.SearchClicked -> Wish.Search
                is UiEvent.MakeLoan -> Wish.MakeLoan
                is UiEvent.FiltersBtnClicked -> Wish.OpenFilters
                is UiEvent.CarPhotoClicked -> Wish.OpenCarDetail(event.id)
                is UiEvent.HorizontalFilterClicked -> Wish.ToggleTagFilterSelection(event.filterItem.tag)
                is UiEvent.BackBtnClicked -> Wish.Finish
                is UiEvent.SearchTextChanging -> Wish.SearchTextChanging(event.text)
                is UiEvent.ExecuteSearch -> Wish.ExecuteSearch
                is UiEvent.ClearFiltersClicked -> Wish.ClearFilters
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            // Null data yields no cards at all. A non-null empty list yields a single empty-state
            // card, so the two cases render differently.
            val catalogUiModels: List<DiffItem> = if (state.data == null) {
                emptyList()
            } else {
                mutableListOf<DiffItem>().apply {
                    if (state.data.isEmpty()) {
                        add(
                            EmptyCardUIModel(
                                context.getStrings()[R.string.long_text17],
                                context.getStrings()[R.string.long_text18],
                                designR.drawable.placeholderauto
                            )
                        )
                    } else {
                        addAll(
                            state.data.map {
                                // A car with no images gets one CarPhotoUIModel built from an
                                // empty string, so the photo list is never empty. Engine power is
                                // passed through a formatted string resource.
                                CatalogUIModel(
                                    id = it.id,
                                    photos = if (it.images.isEmpty()) listOf(
                                        CarPhotoUIModel("")
                                    ) else it.images.map { photo -> CarPhotoUIModel(photo) },
                                    engineType = it.engineType,
                                    engineVolume = it.engineVolume.toString(),
                                    enginePower = context.getFormattedStrings()[R.string.engine_power](it.enginePower.toString()),
                                    drive = it.driveShort,
                                    transmission = it.transmissionShort,
                                    carYear = it.year,
                                    mileage = it.mileage,
                                    carName = "${it.brand} ${it.model}",
                                    originalPrice = it.price,
                                    discountPrice = it.discountPrice,
                                    isOnlinePurchase = it.isOnlinePurchase,
                                    carTags = it.tags
                                )
                            }
                        )
                        // The load-more footer is added after the cards only when data is
                        // non-empty and the next page is loading.
                        if (state.dataOp.isNextPageLoading) add(LoadMoreFooterUIModel())
                    }
                }
            }
            val headerItems = mutableListOf<DiffItem>()
            // Header order is fixed: the sort button first, then the filter button with the
            // selected count, then one toggle per available tag.
            headerItems.add(SortBtnUIModel("", "", state.sortType))
            headerItems.add(Filters2UIModel(state.selectedFilters.selectedFiltersCount))
            headerItems.addAll(
                state.filters.tags.map {
                    // A tag toggle is shown as selected when any selected tag has the same key.
                    // Tags are matched by key, not by object equality.
                    FilterToggleUIModel(
                        "TAG",
                        it.key,
                        it.name,
                        state.selectedFilters.tags.any { tag -> tag.key == it.key })
                }
            )
            // Any sort other than PRICE_ASC makes this flag true, even when no filters are
            // selected.
            val anyFilterSelected =
                state.selectedFilters.isAnyFilterSelected || state.sortType != CatalogSortType.PRICE_ASC
            // The main loader shows while loading with null or empty data, because data?.isEmpty()
            // != false is true in both cases. When cars are already loaded, a reload shows
            // pull-to-refresh instead. For example, isLoading with three cars gives main loader
            // false and pull-to-refresh true.
            return ViewModel(
                isMainLoaderVisible = state.dataOp.isLoading && (state.data?.isEmpty() != false),
                isPullToRefreshVisible = state.dataOp.isRefreshing || (state.dataOp.isLoading && state.data?.isNotEmpty() == true),
                cars = catalogUiModels,
                filters = headerItems,
                isAnyFilterSelected = anyFilterSelected,
                dataUpdatedAt = state.dataUpdatedAt
            )
        }
    }
}

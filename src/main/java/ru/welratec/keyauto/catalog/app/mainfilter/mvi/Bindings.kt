/*
 * Connects MainFilterFeature to the filter screen's view through an MVICore Binder whose bindings
 * run only while the given lifecycle is started. UI events go through UiEventTransformer into
 * feature Wishes, every feature State goes through ViewModelTransformer into a full ViewModel for
 * the view, and News go to the view unchanged. Both transformers depend on the same string tags:
 * ViewModelTransformer stamps tags such as "TAG", "CITY" or "ENGINE_POWER" on the UI models, and
 * UiEventTransformer reads those tags back from click events to pick a Wish. Renaming a tag on one
 * side only makes that control do nothing.
 */
package ru.welratec.keyauto.catalog.app.mainfilter.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature.News
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature.State
import ru.welratec.keyauto.catalog.app.mainfilter.MainFilterFeature.Wish
import ru.welratec.keyauto.catalog.ui.delegates.ColorFiltersContainerUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterColorUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterCurrencyUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterGroupHeaderUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterMileageUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterRangeUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel
import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Owns one Binder for the screen; no connections exist until setup is called, and the same
 * lifecycle decides when they carry values.
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: MainFilterFeature,
    private val context: Context
): BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so the
     * view gets no states or news while stopped and gets the current state again after the next
     * start.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    /**
     * Creates all three connections on the same binder, so they connect and disconnect together
     * with the lifecycle.
     */
    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // UiEventTransformer returns null for tags it does not know, and the binder drops those
        // nulls, so such clicks never reach the feature.
        binder.bind(using(uiEventsObservableSource to feature, UiEventTransformer()))
        // Each State is rebuilt into a whole new ViewModel rather than patched; the list holds
        // DiffItems so the adapter can work out what changed.
        binder.bind(using(feature to viewModelConsumer, ViewModelTransformer(context)))
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * Builds the screen in a fixed order: the city and tag row, price, a characteristics header
     * with six action rows, mileage, engine volume, engine power, then the body and colour
     * sections, which appear only when they have items.
     */
    private class ViewModelTransformer(private val context: Context): Function1<State, ViewModel> {
        override fun invoke(state: State): ViewModel {
            val vmFilters = state.filters
            // The full-screen loader shows only before any filters exist, e.g. filters null and
            // isLoading true gives true, while filters present and isLoading true gives false and
            // falls through to the pull-to-refresh indicator below.
            val isBtnLoading = vmFilters == null && state.dataOp.isLoading

            val listItems = mutableListOf<DiffItem>()

            // With no filters yet, listItems stays empty and the screen shows only the loader
            // flags and the apply button.
            if(vmFilters != null) {
                // tags
                val itemsTag = vmFilters.tags.map {
                    // A tag counts as selected when any selected tag has the same key, so
                    // selection is matched by key rather than by object identity.
                    FilterToggleUIModel(
                        key = it.key,
                        tag = "TAG",
                        title = it.name,
                        isSelected = state.selectedFilters.tags.any { fi -> fi.key == it.key }
                    )
                }

                // The city action goes first and the tag toggles follow it in one horizontal list
                // container.
                val transmissionItems = mutableListOf<DiffItem>()

                // city
                transmissionItems.add(FilterActionUIModel(
                    title = state.selectedFilters.getSelectedCityAsString(context),
                    tag = "CITY",
                    itemsCount = state.selectedFilters.cities.size
                ))
                if(itemsTag.isNotEmpty()) {
                    transmissionItems.addAll(itemsTag)
                }
                // This row is added even when there are no tags, so the city action is always
                // shown once filters are loaded.
                listItems.add(FilterListUIModel(transmissionItems))

                // price
                listItems.add(
                    FilterCurrencyUIModel(
                        tag = "PRICE",
                        priceLower = state.selectedFilters.priceLower,
                        priceUpper = state.selectedFilters.priceUpper
                    )
                )

                // filter header
                listItems.add(FilterGroupHeaderUIModel("Характеристики"))

                // The car model row is enabled only after at least one brand is chosen, while
                // year, gearbox, engine and drive rows are enabled only when the loaded filters
                // offer values for them.
                val filterItems = mutableListOf<DiffItem>()

                // car brand
                filterItems.add(FilterActionUIModel(
                    title = state.selectedFilters.selectedCarBrandAsString,
                    tag = "CAR_BRAND",
                    itemsCount = state.selectedFilters.carBrands.size
                ))

                // car models
                filterItems.add(FilterActionUIModel(
                    title = state.selectedFilters.selectedCarModelsAsString,
                    tag = "CAR_MODEL",
                    itemsCount = state.selectedFilters.totalSelectedCarModelsCount,
                    isEnabled = state.selectedFilters.carBrands.isNotEmpty()
                ))

                // years
                filterItems.add(FilterActionUIModel(
                    title = "Год",
                    tag = "YEAR",
                    itemsCount = state.selectedFilters.years.size,
                    isEnabled = vmFilters.years.isNotEmpty()
                ))

                // transmission
                filterItems.add(FilterActionUIModel(
                    title = "КПП",
                    tag = "TRANSMISSION",
                    itemsCount = state.selectedFilters.transmissions.size,
                    isEnabled = vmFilters.transmission.isNotEmpty()
                ))

                // engine types
                filterItems.add(FilterActionUIModel(
                    title = "Тип двигателя",
                    tag = "ENGINE",
                    itemsCount = state.selectedFilters.engineTypes.size,
                    isEnabled = vmFilters.enginTypes.isNotEmpty()
                ))

                // drive
                filterItems.add(FilterActionUIModel(
                    title = "Привод",
                    tag = "DRIVE",
                    itemsCount = state.selectedFilters.drives.size,
                    isEnabled = vmFilters.drive.isNotEmpty()
                ))

                // The mileage, volume and power inputs follow; a null engine power bound shows as
                // an empty field rather than "null".
                listItems.add(FilterListUIModel(filterItems))

                // mileage
                listItems.add(
                    FilterMileageUIModel(
                        tag = "MILEAGE",
                        mileageLower = state.selectedFilters.mileageLower,
                        mileageUpper = state.selectedFilters.mileageUpper
                    )
                )

                // engine volume
                listItems.add(
                    FilterRangeUIModel(
                        tag = "ENGINE_VOLUME",
                        valueLower = CatalogUtils.mapEngineVolumeToUIValue(state.selectedFilters.engineVolumeLower),
                        valueUpper = CatalogUtils.mapEngineVolumeToUIValue(state.selectedFilters.engineVolumeUpper),
                        hintLower = "Объем от",
                        hintUpper = "до"
                    )
                )

                // engine power
                listItems.add(
                    FilterRangeUIModel(
                        tag = "ENGINE_POWER",
                        valueLower = state.selectedFilters.enginePowerLower?.toString() ?: "",
                        valueUpper = state.selectedFilters.enginePowerUpper?.toString() ?: "",
                        hintLower = "Мощность от",
                        hintUpper = "до"
                    )
                )

                // additional filter
                // body
                val itemsBody = vmFilters.bodyTypes.map {
                    // The body type key is used as its title too, and "BODY_TYPE" is the tag that
                    // UiEventTransformer turns into a body type toggle.
                    FilterToggleUIModel(
                        key = it.key,
                        tag = "BODY_TYPE",
                        title = it.key,
                        isSelected = state.selectedFilters.bodyTypes.any { fi -> fi.key == it.key }
                    )
                }

                // The header and list are skipped together, so an empty body type list leaves no
                // orphan "Кузов" heading.
                if(itemsBody.isNotEmpty()) {
                    listItems.add(FilterGroupHeaderUIModel("Кузов"))
                    // body
                    val bodyFilters = mutableListOf<DiffItem>()
                    bodyFilters.addAll(itemsBody)
                    listItems.add(FilterListUIModel(bodyFilters))
                }

                // colors
                val itemColors = vmFilters.colors.map {
                    // The colour key fills both tag and colorHex; the tag is what
                    // ColorFilterClicked later hands to the feature as the colour to toggle.
                    FilterColorUIModel(
                        tag = it.key,
                        colorHex = it.key,
                        isChecked = state.selectedFilters.isColorSelected(it)
                    )
                }

                // As with body types, the heading and container appear only when at least one
                // colour is available.
                if(itemColors.isNotEmpty()) {
                    listItems.add(FilterGroupHeaderUIModel("Цвет кузова"))
                    listItems.add(
                        ColorFiltersContainerUIModel(
                            id = 3L,
                            filterListItems = itemColors
                        )
                    )
                }
            }

            // Pull-to-refresh shows only when the main loader is hidden, e.g. filters loaded and
            // isRefreshing true gives true, but filters null and isLoading true gives false.
            val isContentLoading = !isBtnLoading && (state.dataOp.isRefreshing || state.dataOp.isLoading)
            val isClearBtnVisible = state.selectedFilters.isAnyFilterSelected
            val itemsCount = state.itemsCount
            val refreshing = state.counterRefreshingOp.inProgress
            // The apply button is enabled only for a known positive count: null gives false, 0
            // gives false, 5 gives true.
            val isEnabled = itemsCount != null && itemsCount > 0

            // The button's spinner follows the counter request separately from screen loading, so
            // a count refresh does not hide the list.
            return ViewModel(
                data = listItems,
                isMainLoaderVisible = isBtnLoading,
                isPullToRefreshVisible = isContentLoading,
                isClearVisible = isClearBtnVisible,
                applyBtn = FilterBtnUIModel(
                    itemsCount = itemsCount,
                    inProgress = refreshing,
                    isEnabled = isEnabled
                )
            )
        }
    }

    /**
     * Maps one UiEvent to at most one Wish, choosing by event type and then, for generic clicks,
     * by the tag set in ViewModelTransformer; null means the event is ignored.
     */
    private class UiEventTransformer: Function1<UiEvent, Wish?> {
        override fun invoke(event: UiEvent): Wish? {
            // With no else branch, this when compiles only while every UiEvent subtype has a
            // branch, so adding an event type forces a mapping here. For HorizontalFilterClicked
            // the branch is chosen by cellItem.tag, but the value passed to the Wish is
            // filterItem.tag. ColorFilterClicked requires a non-null tag, and a null one throws
            // NullPointerException. Lower and upper value events match only the two engine tags,
            // while price and mileage changes are mapped by event type alone.
            return when (event) {
                is UiEvent.ToggleFilterClicked -> when(event.filterItem.tag) {
                    "TAG" -> Wish.ToggleTagFilterSelection(event.filterItem.key)
                    "BODY_TYPE" -> Wish.ToggleBodyTypeFilterSelection(event.filterItem.key)
                    else -> null
                }
                is UiEvent.FilterClicked -> when(event.filter.tag) {
                    "CAR_BRAND" -> Wish.OpenCarBrandFilter
                    "CITY" -> Wish.OpenCityFilter
                    else -> null
                }
                is UiEvent.HorizontalFilterClicked -> when(event.cellItem.tag) {
                    "TAG" -> Wish.ToggleTagFilterSelection(event.filterItem.tag)
                    "BODY_TYPE" -> Wish.ToggleBodyTypeFilterSelection(event.filterItem.tag)
                    "TRANSMISSION" -> Wish.ToggleTransmissionFilterSelection(event.filterItem.tag)
                    "DRIVE" -> Wish.ToggleDriveFilterSelection(event.filterItem.tag)
                    else -> null
                }
                is UiEvent.ActionFilterClicked -> when(event.filter.tag) {
                    "CAR_BRAND" -> Wish.OpenCarBrandFilter
                    "CAR_MODEL" -> Wish.OpenCarModelFilter
                    "CITY" -> Wish.OpenCityFilter
                    "YEAR" -> Wish.OpenYearsFilter
                    "TRANSMISSION" -> Wish.OpenTransmissionFilter
                    "ENGINE" -> Wish.OpenEnginesFilter
                    "DRIVE" -> Wish.OpenDriveFilter
                    else -> null
                }
                is UiEvent.CloseClicked -> Wish.Cancel
                is UiEvent.ApplyClicked -> Wish.ApplySelection
                is UiEvent.ClearClicked -> Wish.ResetFilters
                is UiEvent.ColorFilterClicked -> Wish.ToggleColorFilterSelection(event.filter.tag!!)
                is UiEvent.LowerValueClicked -> when(event.tag) {
                    "ENGINE_VOLUME" -> Wish.ChangeLowerVolume(event.lowerValue)
                    "ENGINE_POWER" -> Wish.ChangeLowerPower(event.lowerValue)
                    else -> null
                }
                is UiEvent.UpperValueClicked -> when(event.tag) {
                    "ENGINE_VOLUME" -> Wish.ChangeUpperVolume(event.upperValue)
                    "ENGINE_POWER" -> Wish.ChangeUpperPower(event.upperValue)
                    else -> null
                }
                is UiEvent.MileageLowerChanging -> Wish.ChangeLowerMileage(event.text)
                is UiEvent.MileageUpperChanging -> Wish.ChangeUpperMileage(event.text)
                is UiEvent.PriceLowerChanging -> Wish.ChangeLowerPrice(event.text)
                is UiEvent.PriceUpperChanging -> Wish.ChangeUpperPrice(event.text)
            }
        }

    }
}

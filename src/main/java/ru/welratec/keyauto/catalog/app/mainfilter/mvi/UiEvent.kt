/*
 * Defines the closed set of user actions that the main filter screen can emit as UiEvent subtypes.
 * Clicks that carry no data are singleton objects, while events that carry data are data classes
 * holding the UI model or text involved. Because the class is sealed, a Kotlin when over UiEvent
 * can cover every case without an else branch.
 */
package ru.welratec.keyauto.catalog.app.mainfilter.mvi

import ru.welratec.keyauto.catalog.ui.delegates.FilterColorUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FilterListItemUIModel
import ru.welratec.keyauto.catalog.ui.delegates.FiltersUIModel
import ru.welratec.keyauto.catalog.ui.delegates.HorizontalFiltersUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterActionUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterListUIModel
import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel

sealed class UiEvent {

    object ApplyClicked : UiEvent()

    data class FilterClicked(
        val filter: FilterListItemUIModel,
    ) : UiEvent()

    /**
     * Carries both the enclosing horizontal cell model and the specific filter model chosen inside
     * it.
     */
    data class HorizontalFilterClicked(
        val cellItem: HorizontalFiltersUIModel,
        val filterItem: FiltersUIModel,
    ) : UiEvent()

    data class ToggleFilterClicked(
        val cellItem: FilterListUIModel,
        val filterItem: FilterToggleUIModel,
    ) : UiEvent()

    object ClearClicked : UiEvent()


    // price

    data class PriceLowerChanging(
        val text: String,
    ) : UiEvent()

    /**
     * The text stays a raw String here, and the event itself does no parsing or validation.
     */
    data class PriceUpperChanging(
        val text: String,
    ) : UiEvent()

    // mileage

    data class MileageLowerChanging(
        val text: String,
    ) : UiEvent()

    data class MileageUpperChanging(
        val text: String,
    ) : UiEvent()

    data class LowerValueClicked(
        val tag: String,
        val lowerValue: String,
    ) : UiEvent()

    data class UpperValueClicked(
        val tag: String,
        val upperValue: String,
    ) : UiEvent()

    data class ActionFilterClicked(
        val filter: FilterActionUIModel,
    ) : UiEvent()

    data class ColorFilterClicked(
        val filter: FilterColorUIModel,
    ) : UiEvent()

    object CloseClicked : UiEvent()
}

/*
 * Lists every user action the dealerships tabs screen can send: data classes when the action
 * carries a value, objects otherwise.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.mvi

import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel

sealed class UiEvent {

    /**
     * Bindings maps this event to no Wish, so the feature never sees it.
     */
    data class DealershipClicked(val id: Long) : UiEvent()
    data class ToggleFilterClicked(val filter: FilterToggleUIModel) : UiEvent()
    data class ActionFilterClicked(val tag: String?) : UiEvent()

    object GoToGeoSettingDialogOkClicked : UiEvent()
    object RationaleGeoDialogOkClicked : UiEvent()
    object GoToGeoSettingDialogCancelClicked : UiEvent()
    object RationaleGeoDialogCancelClicked : UiEvent()
    object CallClicked : UiEvent()
    object ProfileClicked : UiEvent()
    object ToggleMode : UiEvent()
    object NotificationsClicked : UiEvent()
    object ClearFiltersClicked : UiEvent()
}

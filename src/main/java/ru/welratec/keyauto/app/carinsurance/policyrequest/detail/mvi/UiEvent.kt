/*
 * User actions the detail screen can emit; Bindings maps each of them to exactly one feature wish.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.detail.mvi

sealed class UiEvent {
    data object CallClicked : UiEvent()
    data object Finish : UiEvent()
    data object CommercialCityClicked : UiEvent()
    data object ChangeClicked : UiEvent()
    data object CancelClicked : UiEvent()
    data object CommercialDealershipClicked : UiEvent()
}

/*
 * Ten click events the screen can emit. Each is a data object with no payload, and Bindings maps
 * every one of them to a feature Wish.
 */
package ru.welratec.keyauto.app.appservices.mvi

sealed class UiEvent {
    data object ProfileClicked : UiEvent()
    data object ServiceRequestClicked : UiEvent()
    data object BuyBackCarClicked : UiEvent()
    data object TradeInClicked : UiEvent()
    data object TestDriveClicked : UiEvent()
    data object CreditClicked : UiEvent()
    data object CarInsurancePolicyClicked : UiEvent()
    data object NotificationsClicked : UiEvent()
    data object CalculateKaskoClicked : UiEvent()
    data object CallTowTruckClicked : UiEvent()
}

/*
 * Actions the view reports to the bindings, each a singleton object carrying no data.
 */
package ru.welratec.keyauto.app.carsell.requestsuccess.mvi

sealed class UiEvent {
    object OpenTradeInClicked : UiEvent()
    object OpenRequestClicked : UiEvent()
    object ToCalendarClicked : UiEvent()
    object CloseButtonClicked : UiEvent()
    object SellCarClicked : UiEvent()
}

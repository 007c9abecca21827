/*
 * Lists the taps the payment-success screen can report to its bindings.
 */
package ru.welratec.keyauto.catalog.app.paymentsuccess.mvi

sealed class UiEvent {
    object NavigateToDealershipClicked : UiEvent()
    object ToCalendarClicked : UiEvent()
    object CloseButtonClicked : UiEvent()
}

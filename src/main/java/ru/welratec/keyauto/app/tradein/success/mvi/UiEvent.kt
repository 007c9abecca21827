/*
 * User actions on the trade-in success screen, each turned into a feature wish.
 */
package ru.welratec.keyauto.app.tradein.success.mvi

sealed class UiEvent {
    object OpenRequestClicked : UiEvent()
    object CloseButtonClicked : UiEvent()
    object ToCalendarClicked : UiEvent()
    object NavigateToDealershipClicked : UiEvent()
}

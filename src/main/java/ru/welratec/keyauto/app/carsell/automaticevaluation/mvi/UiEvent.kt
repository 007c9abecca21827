/*
 * Clicks the automatic evaluation screen reports, which Bindings turns into wishes.
 */
package ru.welratec.keyauto.app.carsell.automaticevaluation.mvi

sealed class UiEvent {
  object OpenTradeInClicked : UiEvent()
  object SellCarClicked : UiEvent()
  object CloseButtonClicked : UiEvent()
}

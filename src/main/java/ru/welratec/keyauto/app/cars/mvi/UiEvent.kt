/*
 * User actions from the cars screen, each turned into one Wish.
 */
package ru.welratec.keyauto.app.cars.mvi

sealed class UiEvent {
  object RefreshData : UiEvent()
  object CloseClicked : UiEvent()
  data class CarClicked(val id: Long) : UiEvent()
  object CarAddClicked : UiEvent()
  object AddCarClicked : UiEvent()
}

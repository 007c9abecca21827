/*
 * User actions from the buy-back screen, each mapped by Bindings to a feature wish.
 */
package ru.welratec.keyauto.app.buyback.mvi

sealed class UiEvent {
    object NextClicked : UiEvent()
    object Finish : UiEvent()
    object AnotherCarClicked : UiEvent()
    data class RadioClicked(val carId: Long) : UiEvent()
}

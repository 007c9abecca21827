/*
 * User actions on the PIN screen; Bindings maps each one to exactly one PinFeature wish.
 */
package ru.welratec.keyauto.auth.app.loginflow.pin.mvi

sealed class UiEvent {
    data class NumClicked(val number: String): UiEvent()
    data object DeleteNumClicked : UiEvent()
    data object EnableTouchIdClicked : UiEvent()
    data object DisableTouchIdClicked : UiEvent()
    data object CrossClicked : UiEvent()
    data class ToggleTouchIdAvailability(val isAvailable: Boolean) : UiEvent()
}

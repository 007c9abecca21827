/*
 * Lists the user actions on the registration-number screen; Bindings maps each one to a single
 * feature wish.
 */
package ru.welratec.keyauto.app.reg_number.mvi

sealed class UiEvent {
    data class RegNumberChanged(val regNumber: String) : UiEvent()
    object AddCarClicked : UiEvent()
    object UpdateProfileClicked : UiEvent()
    object OpenVin : UiEvent()
    object Finish : UiEvent()
}

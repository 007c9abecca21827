/*
 * User actions from the PIN screen: digit press, delete, logout.
 */
package ru.welratec.keyauto.auth.app.authflow.pinauth.mvi

sealed class UiEvent {
    data class NumClicked(val number: String) : UiEvent()
    data object DeleteNumClicked : UiEvent()
    data object LogoutClicked : UiEvent()
}

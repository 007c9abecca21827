/*
 * Lists the user actions the screen reports; Bindings maps each one to a feature wish.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi

sealed class UiEvent {
    data class SelectedRevocableCompanyChanged(val id: Long, val isChecked: Boolean) : UiEvent()
    object CallClicked : UiEvent()
    object RejectClicked : UiEvent()
    object CloseClicked : UiEvent()
    object AddToRequestClicked : UiEvent()
}

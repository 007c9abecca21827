/*
 * Lists the user actions the screen emits, each of which Bindings maps to a feature wish.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders.mvi

sealed class UiEvent {
    object RefreshData : UiEvent()
    object CreateRequestClicked : UiEvent()
    data class RequestClicked(val id: Long) : UiEvent()
}

/*
 * User actions on the root screen, each mapped to a wish.
 */
package ru.welratec.keyauto.app.root.mvi

sealed class UiEvent {
    object RefreshData : UiEvent()
    object OpenNotification : UiEvent()
    object CloseNotification : UiEvent()
    object OpenUpdateApi : UiEvent()
}

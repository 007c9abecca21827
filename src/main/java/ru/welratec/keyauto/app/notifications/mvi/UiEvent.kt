/*
 * User actions on the notifications screen, each turned into one feature wish by Bindings.
 */
package ru.welratec.keyauto.app.notifications.mvi

sealed class UiEvent {
    object LoadNextPage : UiEvent()
    object RefreshData : UiEvent()
    data class NotificationCardClicked(val id: Long) : UiEvent()
    object ReadAllClicked : UiEvent()
}

/*
 * Defines the user actions the notification-detail screen reports, which are just a click on its
 * action.
 */
package ru.welratec.keyauto.app.notificationdetail.mvi

sealed class UiEvent {
    object ActionClicked : UiEvent()
}

/*
 * Holds what the notification-detail screen renders: progress visibility and an optional
 * notification.
 */
package ru.welratec.keyauto.app.notificationdetail.mvi

import ru.welratec.keyauto.ui.NotificationUIModel2

data class ViewModel(
    val isProgressVisible: Boolean,
    val notification: NotificationUIModel2?
)

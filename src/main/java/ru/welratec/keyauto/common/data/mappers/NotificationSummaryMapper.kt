/*
 * Converts a notification summary server response into its model, passing the last notification,
 * if any, to the injected notification mapper.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationSummaryMapper
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.server.response.NotificationSummaryResp

class NotificationSummaryMapper(
    private val notificationMapper: INotificationMapper
) : INotificationSummaryMapper() {

    override fun mapFrom(type: NotificationSummaryResp): NotificationSummaryModel {
        // A missing last notification stays null and a missing unread count becomes 0. The third
        // argument is always false.
        return NotificationSummaryModel(
            type.lastNotification?.let { notificationMapper.mapFrom(it) },
            type.unreadCount ?: 0,
            false
        )
    }
}

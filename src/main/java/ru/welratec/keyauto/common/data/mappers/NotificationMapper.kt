/*
 * Converts a notification response into a NotificationModel. It turns the server event code into a
 * NotificationType, inverts the read flag and hands any related object to an injected mapper.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.INotificationRelatedObjectMapper
import ru.welratec.keyauto.common.data.models.classes.NotificationModel
import ru.welratec.keyauto.common.data.models.enums.NotificationType
import ru.welratec.keyauto.common.server.response.NotificationResp
import ru.welratec.keyauto.common.util.DateUtils

class NotificationMapper(private val notificationRelatedObjectMapper: INotificationRelatedObjectMapper) : INotificationMapper() {

    /**
     * These are the event codes mapFrom recognises; any code not listed here maps to
     * NotificationType.UNKNOWN rather than failing.
     */
    companion object {
        const val EVENT_SERVICE           = 0
        const val EVENT_INSURANCE         = 1
        const val EVENT_FEEDBACK          = 6
        const val EVENT_CAR_DRAFT         = 8
        const val EVENT_REPORT_PROBLEM    = 9
    }

    /**
     * The model stores isUnread, so the response's isRead is negated; relatedObjectModel stays
     * null when the response has no related object, and created is parsed through
     * DateUtils.parseDate.
     */
    override fun mapFrom(type: NotificationResp): NotificationModel {
        return NotificationModel(
                id                   = type.id,
                created              = DateUtils.parseDate(type.created),
                content              = type.content,
                isUnread             = !type.isRead,
                notificationType     = when (type.event) {
                    // For example, event 6 yields FEEDBACK, while 7 falls through to UNKNOWN.
                    EVENT_SERVICE        -> NotificationType.SERVICE
                    EVENT_INSURANCE      -> NotificationType.INSURANCE
                    EVENT_FEEDBACK       -> NotificationType.FEEDBACK
                    EVENT_CAR_DRAFT      -> NotificationType.CAR_DRAFT
                    EVENT_REPORT_PROBLEM -> NotificationType.REPORT_PROBLEM
                    else                 -> NotificationType.UNKNOWN
                },
                relatedObjectModel   = type.relatedObject?.let { notificationRelatedObjectMapper.mapFrom(it) },
                url                  = type.url
        )
    }

}

/*
 * Notification summary: the latest notification and the unread count, both nullable, so either may
 * be absent.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSummaryResp(
    @Json(name = "last")           val lastNotification: NotificationResp?,
    @Json(name = "unread_count")   val unreadCount: Long?
)

/*
 * Notification record; JSON "read" maps to isRead and "message" to content. Six fields are
 * required, while relatedObject and url may be null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResp(
    @Json(name = "read")    val isRead: Boolean,
    @Json(name = "created") val created: String,
    @Json(name = "message") val content: String,
    @Json(name = "type")    val type: String,
    @Json(name = "event")   val event: Int,
    @Json(name = "id")      val id: Long,
    @Json(name = "related_object") val relatedObject: NotificationRelatedObjectResp?,
    @Json(name = "url")     val url: String?
)

/*
 * The object a notification refers to, mapped from snake_case JSON keys; every field except id may
 * be null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json

data class NotificationRelatedObjectResp(
    @Json(name = "object_id")     val id: Long,
    @Json(name = "car_object_id") val carId: Long?,
    @Json(name = "object_type")   val type: String?,
    @Json(name = "url")           val url: String?
)

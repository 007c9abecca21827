/*
 * Holds the profile fields to send. Every field is nullable but has no default, so callers must
 * pass each one, null included.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileReq(
    @Json(name = "city_id")
    val cityId: Long?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "birthday")
    val birthday: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "send_service_push")
    val isServicePushEnabled: Boolean?
)

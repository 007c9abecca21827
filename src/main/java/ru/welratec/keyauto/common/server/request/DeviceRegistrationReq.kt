/*
 * Push-device registration body for Moshi. The active field defaults to true and type defaults to
 * "android", so only the two ids are required.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegistrationReq(

    @Json(name = "registration_id")
    val registrationId: String,

    @Json(name = "device_id")
    val deviceId: String,

    @Json(name = "active")
    val active: Boolean = true,

    @Json(name = "type")
    val type: String = "android"
)

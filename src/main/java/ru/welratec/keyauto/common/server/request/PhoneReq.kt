/*
 * Holds a phone number and a token, both required and sent under the same key names.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneReq(
    @Json(name = "phone")
    val phone: String,
    @Json(name = "token")
    val token: String
)

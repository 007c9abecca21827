/*
 * Login request body serialized by Moshi. The consent field is always written and defaults to
 * true.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthReq(

    @Json(name = "phone")
    val phone: String,

    @Json(name = "code")
    val code: String,

    @Json(name = "consent")
    val consent: Boolean = true
)

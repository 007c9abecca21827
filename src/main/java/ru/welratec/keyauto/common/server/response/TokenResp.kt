/*
 * Wraps the authentication token that a server response returns.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenResp(
    @Json(name = "token") val authToken: String
)

/*
 * Error response body: a status string and message lists keyed by string.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResp(@Json(name = "status") val status: String,
                     @Json(name = "detail") val detail: Map<String, List<String>>)

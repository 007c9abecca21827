/*
 * Request body whose only field serializes under JSON key removal_reason.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteCarReq(
    @Json(name = "removal_reason") val reason: String
)

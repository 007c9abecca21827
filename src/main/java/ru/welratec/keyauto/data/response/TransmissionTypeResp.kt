/*
 * Holds a transmission type's non-null id and name, mapped from JSON by Moshi.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransmissionTypeResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String
)

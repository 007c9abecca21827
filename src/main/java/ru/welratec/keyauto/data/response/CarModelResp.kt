/*
 * Pairs a numeric id with a display name, mapped from the JSON keys id and name.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarModelResp(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String
)

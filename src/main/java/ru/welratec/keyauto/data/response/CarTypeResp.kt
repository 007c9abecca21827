/*
 * Id-name pair parsed from JSON; either key may be absent or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarTypeResp(
    @Json(name = "id") val id: Long?,
    @Json(name = "name") val name: String?
)

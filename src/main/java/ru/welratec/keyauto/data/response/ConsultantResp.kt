/*
 * A consultant record read through a generated Moshi adapter: id, guid and name are required, and
 * image may be null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsultantResp(
    @Json(name = "id") val id: Long,
    @Json(name = "guid") val guid: String,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: String?,
)

/*
 * Describes one bonus information entry from the server. Every field is nullable, and the creation
 * time stays an unparsed string.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BonusesInfoResp(
    @Json(name = "id")
    val id: Long?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "text")
    val text: String?,
    @Json(name = "actual")
    val isActual: Boolean?,
    @Json(name = "created")
    val created: String?
)

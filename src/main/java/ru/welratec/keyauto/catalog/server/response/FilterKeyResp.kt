package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One option of a filter (gearbox, drive, color, year, engine type, car model); key is required.
 */
@JsonClass(generateAdapter = true)
class FilterKeyResp(
    @Json(name = "key") val key: String
)

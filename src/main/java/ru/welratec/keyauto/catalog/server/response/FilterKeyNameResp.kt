package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A tag filter option: key is sent back in requests, name is shown; both are required.
 */
@JsonClass(generateAdapter = true)
class FilterKeyNameResp(
    @Json(name = "key") val key: String,
    @Json(name = "name") val name: String
)

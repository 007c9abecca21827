/*
 * Describes one body-type filter entry: a string key and a required flag read from popular.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterBodyTypeResp(

    @Json(name = "key")
    val key: String,

    @Json(name = "popular")
    val isPopular: Boolean
)

/*
 * Holds the number of catalog items, read from the JSON "count" field.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogItemsCountResp(
    @Json(name = "count") val count: Int,
)

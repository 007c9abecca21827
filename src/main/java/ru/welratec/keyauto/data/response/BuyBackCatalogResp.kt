/*
 * Wraps the buy-back catalog as a required, non-null list of catalog entries.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyBackCatalogResp(
    @Json(name = "catalog") val catalog: List<BuyBackCatalogListResp>
)

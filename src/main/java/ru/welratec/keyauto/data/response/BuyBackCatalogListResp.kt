/*
 * Holds one buy-back catalog entry: a required id and label, an optional list of parameter values
 * and an optional current value id.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyBackCatalogListResp(
    @Json(name = "id") val id: Long,
    @Json(name = "label") val label: String,
    @Json(name = "values") val parameterValues: List<BuyBackParametersResp>?,
    @Json(name = "current_value_id") val currentValueId: Long?
)

/*
 * Update body: an optional order state under key state, plus three lists of id/state pairs under
 * recommendations, revocable_campaigns and advices.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderUpdateReq(
    @field:Json(name = "state")
    val orderStatus: Int?,
    @field:Json(name = "recommendations")
    val recommendations: List<OrderUnitUpdateReq>,
    @field:Json(name = "revocable_campaigns")
    val revocableCompanies: List<OrderUnitUpdateReq>,
    @field:Json(name = "advices")
    val advices: List<OrderUnitUpdateReq>
)

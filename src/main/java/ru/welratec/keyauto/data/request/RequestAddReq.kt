/*
 * Carries a visit request for Moshi and maps the Kotlin names onto snake_case JSON keys. Some keys
 * differ from their properties, such as note for comment and run for mileage.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * consultantId, mileage and promotionId may be null. source is "mobile" unless the caller passes
 * another value.
 */
@JsonClass(generateAdapter = true)
data class RequestAddReq(
    @field:Json(name = "car_id") val carId: Long,
    @field:Json(name = "visit_reason_id") val visitReasonId: Long,
    @field:Json(name = "dealer_id") val dealerId: Long,
    @field:Json(name = "consultant_id") val consultantId: Long?,
    @field:Json(name = "visit_time") val time: String,
    @field:Json(name = "visit_date") val date: String,
    @field:Json(name = "note") val comment: String,
    @field:Json(name = "run") val mileage: Int?,
    @field:Json(name = "revocable_campaigns") val revocableCompanies: List<OrderUnitReq>,
    @field:Json(name = "advices") val advices: List<OrderUnitReq>,
    @field:Json(name = "promotion") val promotionId: Long?,
    @field:Json(name = "source") val source: String = "mobile"
)

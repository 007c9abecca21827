/*
 * Holds a car summary parsed from JSON. Each property is bound to a JSON key by @Json, so some
 * Kotlin names differ from their keys, such as order from in_work and regNumber from
 * license_plate.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id and name are non-null, so a payload lacking either cannot be parsed. Every other field
 * may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class CarCutResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,

    @Json(name = "brand") val brand: CarBrandResp?,
    @Json(name = "in_work") val order: OrderCutResp?,

    @Json(name = "advices_count") val advicesCount: Int?,
    @Json(name = "offers_count") val personalOffersCount: Int?,
    @Json(name = "revocable_campaigns_count") val revocableCompaniesCount: Int?,
    @Json(name = "days_maintenance") val daysMaintenance: Int?,

    @Json(name = "available_for_payment") val servicesForPayment: List<OrderForPaymentResp>?,
    @Json(name = "active_prepaid_service") val activePrepaidService: List<ActivePrepaidServiceResp>?,

    @Json(name = "validated") val validated: Boolean?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "license_plate") val regNumber: String?
)

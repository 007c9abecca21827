/*
 * Describes the object found under an order's "prepaid_service_order" key, mapping its snake_case
 * JSON keys onto properties.
 */
package ru.welratec.keyauto.data.response.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When Moshi reads this class, every key except pto_order must be present and non-null, and
 * number_to must be a JSON number.
 */
@JsonClass(generateAdapter = true)
class PrepaidServiceOrderResp(
    @Json(name = "pto_eid") val id: String,
    @Json(name = "number_to") val numberTo: Int,
    @Json(name = "discount_on_detail") val discountOnDetail: String,
    @Json(name = "discount_on_works") val discountOnWorks: String,
    @Json(name = "zn_balance") val znBalance: String,
    @Json(name = "pto_balance") val ptoBalance: String,
    @Json(name = "date_registration") val dateRegistration: String,
    @Json(name = "date_end") val dateEnd: String,
    @Json(name = "date_availability") val dateAvailability: String,
    @Json(name = "pto_order") val number: String?
)

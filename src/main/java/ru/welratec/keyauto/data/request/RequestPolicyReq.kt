/*
 * Carries a dealer id, a car id and an optional insurance type, serialized under snake_case JSON
 * keys.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestPolicyReq(
    @field:Json(name = "dealer_id")
    val dealer: Long,
    @field:Json(name = "insurance_type")
    val insuranceType: Int?,
    @field:Json(name = "car_id")
    val carId: Long
)

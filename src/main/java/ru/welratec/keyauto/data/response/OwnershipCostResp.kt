/*
 * Maps the JSON keys run, on_date and image to differently named properties; all four properties
 * are nullable.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnershipCostResp(
    @Json(name = "total_amount") val totalAmount: Double?,
    @Json(name = "run") val mileage: Int?,
    @Json(name = "on_date") val lastVisitDate: String?,
    @Json(name = "image") val carImage: String?
)

/*
 * Trade-in request body linking a car id and a catalog car id to a meeting date-time string, all
 * nullable.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarTradeinReq(
    @field:Json(name = "car_id") val carId: Long?,
    @field:Json(name = "catalog_car_unique_id") val catalogCarUniqueId: Long?,
    @field:Json(name = "meeting_datetime") val meetingDateTime: String?,
)

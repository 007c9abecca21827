/*
 * Car sale request body whose four nullable fields map to snake_case JSON keys such as car_id and
 * dealer_id.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarSellReq(
    @Json(name = "car_id") val carId: Long?,
    @Json(name = "meeting_datetime") val meetingDatetime: String?,
    @Json(name = "dealer_id") val dealerId: Long?,
    @Json(name = "comment") val comment: String?,
)

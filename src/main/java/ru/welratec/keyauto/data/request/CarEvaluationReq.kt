/*
 * Carries a car evaluation request: car, meeting time string, dealer and comment, each of which
 * may be null.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarEvaluationReq(
  @Json(name = "car_id")
  val carId: Long?,
  @Json(name = "meeting_datetime")
  val meetingDatetime: String?,
  @Json(name = "dealer_id")
  val dealerId: Long?,
  @Json(name = "comment")
  val comment: String?
)

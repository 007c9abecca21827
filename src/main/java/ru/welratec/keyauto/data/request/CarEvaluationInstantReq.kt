/*
 * Holds an optional car id, serialized under the key car_id.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarEvaluationInstantReq(
  @Json(name = "car_id")
  val carId: Long?
)

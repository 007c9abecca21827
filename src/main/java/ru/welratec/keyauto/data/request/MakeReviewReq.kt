/*
 * Review payload: an optional dealer id, message and order id, plus a required integer rating sent
 * under the JSON key value.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeReviewReq(
  @field:Json(name = "dealer") val dealerId: Long?,
  @field:Json(name = "message") val message: String?,
  @field:Json(name = "value") val rating: Int,
  @field:Json(name = "order") val orderId: Long?
)

/*
 * Request body pairing a service order id with an email, under the keys service_order_id and
 * email.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderServiceReq(
  @Json(name = "service_order_id") val orderId: Long,
  @Json(name = "email") val email: String
)

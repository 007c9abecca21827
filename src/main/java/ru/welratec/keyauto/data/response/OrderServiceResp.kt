/*
 * Holds the reply fields order_id, payment_form_url and email; none is nullable, so the generated
 * adapter rejects JSON lacking any of them.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrderServiceResp(
    @Json(name = "order_id") val orderID: Long,
    @Json(name = "payment_form_url") val paymentFormUrl: String,
    @Json(name = "email") val email: String,
)

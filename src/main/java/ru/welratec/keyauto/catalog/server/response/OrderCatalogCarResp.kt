/*
 * Carries an order's id, payment form URL and email, each required and read from a snake_case JSON
 * key.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrderCatalogCarResp(
    @Json(name = "order_id") val orderID: Long,
    @Json(name = "payment_form_url") val paymentFormUrl: String,
    @Json(name = "email") val email: String
)

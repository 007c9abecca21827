/*
 * Wraps a single required payment ID, serialized under the key payment_id.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelBookingReq(
    @Json(name = "payment_id") val paymentId: String,
)

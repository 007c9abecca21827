/*
 * Holds one booking decoded from a JSON object. Each @Json annotation binds a property to its
 * snake_case key. All nine properties are non-nullable, so the adapter rejects any key that is
 * absent or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingCarDetailResp(
    @Json(name = "id") val id: Long,
    @Json(name = "visit_datetime") val visitDateTime: String,
    @Json(name = "payment_type") val paymentType: Int,
    @Json(name = "payment_type_display") val paymentTypeDisplay: String,
    @Json(name = "payment_id") val paymentId: String,
    @Json(name = "catalog_car") val bookingCatalogCar: BookingCatalogCarDetailResp,
    @Json(name = "booked_until") val bookedUntil: String,
    @Json(name = "transaction_amount") val transactionAmount: Double,
    @Json(name = "remaining_amount") val remainingAmount: Double
)

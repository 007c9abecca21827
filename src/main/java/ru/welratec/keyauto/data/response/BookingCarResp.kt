/*
 * Holds one booking of a catalog car as Moshi reads it from JSON, each property tied to its
 * snake_case key through @Json. Only transmission, taken from the gearbox key, may be null; every
 * other property must be present and non-null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingCarResp(

    @Json(name = "id")
    val id: Long,

    @Json(name = "visit_datetime")
    val visitDateTime: String,

    @Json(name = "payment_type")
    val paymentType: String,

    @Json(name = "payment_type_display")
    val paymentTypeDisplay: String,

    @Json(name = "payment_id")
    val paymentId: String,

    @Json(name = "catalog_car")
    val bookingCatalogCar: BookingCatalogCarResp,

    @Json(name = "booked_until")
    val bookedUntil: String,

    @Json(name = "gearbox")
    val transmission: TransmissionTypeResp?,

    @Json(name = "transaction_amount")
    val transactionAmount: Double,


    )

/*
 * Request body for orderCatalogCar. Every field is non-null, and the nested passport data is
 * serialized as an object under passport_data. The car id is typed Long but sent under the key
 * catalog_car_uuid.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCatalogCarReq(
    @Json(name = "update_email") val updateEmail: Boolean,
    @Json(name = "email") val email: String,
    @Json(name = "catalog_car_uuid") val carId: Long,
    @Json(name = "visit_datetime") val visitDateTime: String,
    @Json(name = "payment_type") val paymentType: String,
    @Json(name = "insurance_application") val isInsuranceApplied: Boolean,
    @Json(name = "loan_application") val isLoanApplied: Boolean,
    @Json(name = "passport_data") val passportData: PassportDataReq
)

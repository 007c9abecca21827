/*
 * Holds one car record as read from JSON by Moshi, mapping snake_case keys to Kotlin properties,
 * with several renamed (gearbox to transmission, run to mileage, license_plate to carNumber,
 * in_work to order). Nested objects and lists are read through their own response types.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi build the adapter at build time. A missing or null value for a
 * non-null property such as vin or year makes parsing fail with JsonDataException. Nullable
 * properties left out of the JSON become null.
 */
@JsonClass(generateAdapter = true)
data class CarResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "brand") val brand: CarBrandResp,
    @Json(name = "car_model") val carModel: CarModelResp,
    @Json(name = "engine") val engine: EngineTypeResp?,
    @Json(name = "gearbox") val transmission: TransmissionTypeResp?,
    @Json(name = "drive_type") val drive: DriveTypeResp?,
    @Json(name = "vin") val vin: String,
    @Json(name = "year") val year: Int,
    @Json(name = "license_plate") val carNumber: String,
    @Json(name = "run") val mileage: Int,
    @Json(name = "registration_certificate") val registrationCertificate: RegistrationCertificateResp?,
    @Json(name = "in_work") val order: OrderCutResp?,
    @Json(name = "validated") val isValidated: Boolean?,
    @Json(name = "revocable_campaigns") val revocableCompanies: List<OrderUnitResp>?,
    @Json(name = "advices") val advices: List<OrderUnitResp>?,
    @Json(name = "offers") val personalOffers: List<OrderUnitResp>?,
    @Json(name = "last_visit") val lastVisit: String?,
    @Json(name = "run_maintenance") val mileageMaintenance: Int?,
    @Json(name = "run_before_maintenance") val mileageBeforeMaintenance: Int?,
    @Json(name = "days_maintenance") val daysMaintenance: Int?,
    @Json(name = "end_date") val endWarranty: String?,
    @Json(name = "available_for_payment") val servicesForPayment: List<OrderForPaymentResp>?,
)

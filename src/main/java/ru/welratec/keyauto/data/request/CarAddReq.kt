/*
 * Describes a car to add: name, brand and model IDs, year, VIN, plate, run, an optional
 * registration certificate, two flags and a GUID, under snake_case keys.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only name, registrationCertificate and carGuid may be null; the other fields must always be set.
 */
@JsonClass(generateAdapter = true)
data class CarAddReq(
    @Json(name = "name") val name: String?,
    @Json(name = "brand_id") val carBrandId: Long,
    @Json(name = "car_model_id") val carModelId: Long,
    @Json(name = "year") val carYear: Int,
    @Json(name = "vin") val vin: String,
    @Json(name = "license_plate") val carNumber: String,
    @Json(name = "run") val mileage: Int,
    @Json(name = "registration_certificate") val registrationCertificate: RegistrationCertificateReq?,
    @Json(name = "used_autoteka") val usedAutoteka: Boolean,
    @Json(name = "validated_car") val validatedCar: Boolean,
    @Json(name = "car_guid") val carGuid: String?,
)

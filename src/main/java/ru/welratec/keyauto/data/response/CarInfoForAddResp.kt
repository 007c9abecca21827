/*
 * Holds one car record read from JSON, mapping snake_case keys to properties. Every field may be
 * null or absent except the two Boolean flags, which must be present.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi pairs this class with CarInfoForAddRespJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class CarInfoForAddResp(
    @Json(name = "name")
    val name: String?,
    @Json(name = "brand")
    val brand: CarBrandResp?,
    @Json(name = "car_model")
    val carModel: CarModelResp?,
    @Json(name = "year")
    val year: Int?,
    @Json(name = "vin")
    val vin: String?,
    @Json(name = "license_plate")
    val carNumber: String?,
    @Json(name = "registration_certificate")
    val registrationCertificate: RegistrationCertificateResp?,
    @Json(name = "used_autoteka")
    val usedAutoteka: Boolean,
    @Json(name = "validated_car")
    val validatedCar: Boolean,
    @Json(name = "car_guid")
    val carGuid: String?,
)

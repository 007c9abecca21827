/*
 * Holds one car draft's details read from JSON: only id is required, every other field may be
 * null, and the license_plate key fills regNumber.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

data class CarDraftDetailsResp(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "run") val run: String?,
    @Json(name = "license_plate") val regNumber: String?,
    @Json(name = "year") val year: Int?,
    @Json(name = "brand") val brand: CarBrandResp?,
    @Json(name = "car_model") val carModel: CarModelResp?
) {

}

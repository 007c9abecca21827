/*
 * Draft card update body. regNumber is sent under the license_plate key, and only year may be
 * null.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json

data class CardDraftUpdateReq(
    @Json(name = "id") val id: Int,
    @Json(name = "vin") val vin: String,
    @Json(name = "run") val run: String,
    @Json(name = "license_plate") val regNumber: String,
    @Json(name = "year") val year: Int?,
    @Json(name = "brand_id") val brandId: Long,
    @Json(name = "car_model_id") val carModelId: Long,
)

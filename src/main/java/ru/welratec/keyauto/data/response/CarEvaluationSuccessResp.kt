package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

/**
 * Answer to a sent car evaluation; valuation is absent when no price was found.
 */
data class CarEvaluationSuccessResp(
    @Json(name = "brand") val brand: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "year") val year: Int?,
    @Json(name = "mileage") val mileage: Long?,
    @Json(name = "owners_count") val numberOfOwners: Int?,
    @Json(name = "status") val status: String?,
    @Json(name = "vehicle_id") val vehicleId: String?,
    @Json(name = "valuation") val valuation: CarValuationResp?,
    @Json(name = "avito_grade") val avitoGrade: Boolean?
)

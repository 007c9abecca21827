package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Car valuation statistics; every field is optional.
 */
@JsonClass(generateAdapter = true)
data class CarValuationResp(
    @Json(name = "avg_price_with_condition") val averagePriceWithCondition: Long?,

    @Json(name = "avg_mileage") val averageMileage: Long?,

    @Json(name = "avg_year") val averageYear: Long?,

    @Json(name = "imv_url") val imv: String?,

    @Json(name = "items_count") val itemsCount: Long?,

    @Json(name = "avg_price") val averagePrice: Long?,

    @Json(name = "min_price") val minPrice: Long?,

    @Json(name = "max_price") val maxPrice: Long?,
)

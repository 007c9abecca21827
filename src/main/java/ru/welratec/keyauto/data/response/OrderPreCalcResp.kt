/*
 * Holds the price breakdown of an order pre-calculation, with each amount read from its snake_case
 * JSON key as a Double that may be null or absent, so no field is required.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderPreCalcResp(

    @Json(name = "service_works_price")
    val serviceWorkPrice: Double?,

    @Json(name = "recommendations_price")
    val recommendationsPrice: Double?,

    @Json(name = "offers_price")
    val personalOffersPrice: Double?,

    @Json(name = "discount")
    val discountPrice: Double?,

    @Json(name = "total_price")
    val totalPrice: Double?

)

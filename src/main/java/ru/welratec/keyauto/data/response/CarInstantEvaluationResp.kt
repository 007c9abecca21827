/*
 * Holds an instant evaluation result: the average price from the required avg_price key.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarInstantEvaluationResp(
    @Json(name = "avg_price")
    val averagePrice: Double
)

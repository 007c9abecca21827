/*
 * Request body holding one required VIN, sent under the key "vin".
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEvaluationByVinReq(
    @Json(name = "vin")
    val vin: String
)

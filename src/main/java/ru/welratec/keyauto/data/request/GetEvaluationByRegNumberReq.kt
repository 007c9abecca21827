/*
 * Request body holding one required registration number, sent under the key "reg_number".
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEvaluationByRegNumberReq(
    @Json(name = "reg_number")
    val regNumber: String
)

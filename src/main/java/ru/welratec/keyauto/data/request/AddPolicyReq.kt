/*
 * Holds an insurance policy's period, company, type, series and number under snake_case JSON keys;
 * stardDate, endDate and series are non-null, the other three nullable.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPolicyReq(
    @Json(name = "insurance_from") val stardDate: String,
    @Json(name = "insurance_to") val endDate: String,
    @Json(name = "insurance_company") val companyTitle: String?,
    @Json(name = "insurance_type") val insuranceType: Int?,
    @Json(name = "series") val series: String,
    @Json(name = "number") val number: String?
)

/*
 * Holds three required strings read from the JSON keys series, number and date, exposing the first
 * two as stsSeries and stsNumber.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationCertificateResp(
    @Json(name = "series") val stsSeries: String,
    @Json(name = "number") val stsNumber: String,
    @Json(name = "date") val date: String
)

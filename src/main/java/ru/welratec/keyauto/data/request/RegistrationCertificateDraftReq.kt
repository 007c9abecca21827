/*
 * Carries three strings that Moshi reads and writes under the JSON keys series, number and date.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json

data class RegistrationCertificateDraftReq(
    @Json(name = "series") val stsSeries: String,
    @Json(name = "number") val stsNumber: String,
    @Json(name = "date") val date: String
)

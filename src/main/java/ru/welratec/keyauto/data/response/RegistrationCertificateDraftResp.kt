/*
 * Nullable series, number and date strings of a registration certificate draft, mapped from JSON
 * keys.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

data class RegistrationCertificateDraftResp(
    @Json(name = "series") val stsSeries: String?,
    @Json(name = "number") val stsNumber: String?,
    @Json(name = "date") val date: String?
)

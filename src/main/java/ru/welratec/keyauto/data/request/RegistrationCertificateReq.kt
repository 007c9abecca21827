/*
 * Holds the same three strings, all required and non-null, with keys bound on the backing fields
 * and a generated Moshi adapter requested.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationCertificateReq(
    @field:Json(name = "series") val stsSeries: String,
    @field:Json(name = "number") val stsNumber: String,
    @field:Json(name = "date") val date: String
)

/*
 * Moshi response model holding one nullable payment availability flag.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarPaymentAvailabilityResp(
    @Json(name = "state") val state: Boolean?
)

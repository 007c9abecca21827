/*
 * Lookup request carrying an optional registration number and VIN, sent as reg_number and vin.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCarInfoForAddReq(
    @field:Json(name = "reg_number") val regNumber: String?,
    @field:Json(name = "vin") val vin: String?,
)

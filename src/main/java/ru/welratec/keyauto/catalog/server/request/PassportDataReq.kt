/*
 * Holds the passport fields of an order request: four optional strings under snake_case JSON keys
 * and a required address object.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassportDataReq(
    @Json(name = "serial_and_number") val serialAndNumber: String?,
    @Json(name = "issue_date") val issueDate: String?,
    @Json(name = "issued_by") val issuedBy: String?,
    @Json(name = "full_name") val fullName: String?,
    @Json(name = "address") val address: AddressPassportDataReq,
)

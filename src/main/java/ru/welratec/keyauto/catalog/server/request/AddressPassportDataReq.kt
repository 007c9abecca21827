/*
 * Address part of the passport data in a request; every field is nullable, and house and apartment
 * are sent as house_number and apartment_number.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressPassportDataReq(
    @Json(name = "city") val city: String?,
    @Json(name = "street") val street: String?,
    @Json(name = "house_number") val house: Int?,
    @Json(name = "apartment_number") val apartment: Int?
)

/*
 * Holds a short car summary that Moshi maps using the same keys as the detail response; only
 * registry_year accepts a JSON null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookingCatalogCarResp(
    @Json(name = "unique_id") val id: Long,
    @Json(name = "main_image_url") val mainImage: String,
    @Json(name = "brand") val brand: String,
    @Json(name = "car_model") val model: String,
    @Json(name = "registry_year") val registryYear: Int?,
)

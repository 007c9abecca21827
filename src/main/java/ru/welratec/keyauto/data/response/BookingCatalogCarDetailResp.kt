/*
 * Describes one catalog car as Moshi reads it from JSON, mapping snake_case keys such as
 * "car_model" onto properties, with the selling dealer nested as a DealershipResp.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.welratec.keyauto.common.server.response.DealershipResp

/**
 * The generated adapter needs every key present and non-null, since no property is nullable or
 * defaulted. A missing or null "vin", for example, fails decoding of the whole car.
 */
@JsonClass(generateAdapter = true)
data class BookingCatalogCarDetailResp(
        @Json(name = "unique_id") val id: Long,
        @Json(name = "main_image_url") val mainImage: String,
        @Json(name = "brand") val brand: String,
        @Json(name = "car_model") val model: String,
        @Json(name = "registry_year") val registryYear: Int,
        @Json(name = "gearbox") val gearbox: String,
        @Json(name = "gearbox_name") val gearboxName: String,
        @Json(name = "gearbox_short_name") val gearboxShortName: String,
        @Json(name = "engine_type") val engineType: String,
        @Json(name = "run") val run: Int,
        @Json(name = "drive") val drive: String,
        @Json(name = "drive_name") val driveName: String,
        @Json(name = "drive_short_name") val driveShortName: String,
        @Json(name = "vin") val vin: String,
        @Json(name = "price") val price: Double,
        @Json(name = "dealer") val dealer: DealershipResp
)

/*
 * Moshi response model for a car in a catalog list. It maps the server's snake_case keys to Kotlin
 * properties and renames several of them, for example unique_id to id, run to mileage and gearbox
 * to transmission. Only discountPrice, images and tags are declared nullable, and every other
 * property is a non-null Kotlin type.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCarCutResp(
    @Json(name = "unique_id") val id: Long,
    @Json(name = "brand") val brand: String,
    @Json(name = "car_model") val model: String,
    @Json(name = "year") val year: Int,
    @Json(name = "run") val mileage: Int,
    @Json(name = "engine_volume") val engineVolume: Double,
    @Json(name = "engine_power") val enginePower: Int,
    @Json(name = "engine_type") val engineType: String,
    @Json(name = "drive") val drive: String,
    @Json(name = "drive_short_name") val driveShort: String,
    @Json(name = "gearbox") val transmission: String,
    @Json(name = "gearbox_short_name") val transmissionShort: String,
    @Json(name = "price") val price: Double,
    @Json(name = "online_purchase") val isOnlinePurchase: Boolean,
    @Json(name = "discount_price") val discountPrice: Double?,
    @Json(name = "images") val images: List<String>?,
    @Json(name = "tags") val tags: List<String>?
)

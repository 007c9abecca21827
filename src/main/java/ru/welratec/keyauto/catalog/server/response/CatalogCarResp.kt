/*
 * Holds one car listing from the catalog server's response. Moshi maps its snake_case JSON keys
 * onto Kotlin properties, and the dealership is nested as a DealershipResp.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.server.response.DealershipResp

/**
 * Moshi generates this adapter at build time. If a non-null property's key is missing or null,
 * parsing fails with JsonDataException. The nullable ones (mileage, discountPrice, images,
 * ownersNumber, complectationName, extras, tags) become null instead. Keys differ from property
 * names: "run" fills mileage, "gearbox" fills transmission and "color" fills colorHex.
 */
@JsonClass(generateAdapter = true)
data class CatalogCarResp(

    @Json(name = "unique_id")
    val id: Long,

    @Json(name = "brand")
    val brand: String,

    @Json(name = "car_model")
    val model: String,

    @Json(name = "year")
    val year: Int,

    @Json(name = "run")
    val mileage: Int?,

    @Json(name = "engine_volume")
    val engineVolume: Double,

    @Json(name = "engine_power")
    val enginePower: Int,

    @Json(name = "engine_type")
    val engineType: String,

    @Json(name = "drive")
    val drive: String,

    @Json(name = "drive_short_name")
    val driveShortName: String,

    @Json(name = "gearbox")
    val transmission: String,

    @Json(name = "gearbox_short_name")
    val transmissionShort: String,

    @Json(name = "price")
    val price: Double,

    @Json(name = "discount_price")
    val discountPrice: Double?,

    @Json(name = "images")
    val images: List<String>?,

    @Json(name = "body_type")
    val bodyType: String,

    @Json(name = "vin")
    val vin: String,

    @Json(name = "color")
    val colorHex: String,

    @Json(name = "color_name")
    val colorName: String,

    @Json(name = "owners_number")
    val ownersNumber: String?,

    @Json(name = "complectation_name")
    val complectationName: String?,

    @Json(name = "extras")
    val extras: List<String>?,

    @Json(name = "is_new")
    val isNew: Boolean,

    @Json(name = "online_purchase")
    val isOnlinePurchase: Boolean,

    @Json(name = "dealer")
    val dealership: DealershipResp,

    @Json(name = "tags")
    val tags: List<String>?,
)

/*
 * Holds the filters of a catalog query as the server returns them: string lists for choices such
 * as brands, colors or years, and integer from/to bounds for price, mileage, engine volume and
 * engine power. Every property is nullable.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogQueryResp(
  @Json(name = "catalog")
  val carBrands: List<String>?,
  @Json(name = "body_type")
  val bodyType: List<String>?,
  @Json(name = "price_from")
    val priceLower: Int?,
  @Json(name = "price_to")
    val priceUpper: Int?,
  @Json(name = "run_from")
    val mileageLower: Int?,
  @Json(name = "run_to")
    val mileageUpper: Int?,
  @Json(name = "engine_volume_from")
    val engineVolumeFrom: Int?,
  @Json(name = "engine_volume_to")
    val engineVolumeTo: Int?,
  @Json(name = "engine_power_from")
    val enginePowerFrom: Int?,
  @Json(name = "engine_power_to")
    val enginePowerTo: Int?,
  @Json(name = "drive")
    val drive: List<String>?,
  @Json(name = "gearbox")
    val transmission: List<String>?,
  @Json(name = "tag")
    val tags: List<String>?,
  @Json(name = "color")
    val colors: List<String>?,
  @Json(name = "year")
    val years: List<String>?,
  @Json(name = "engine_type")
    val engineTypes: List<String>?
)

/*
 * Holds the catalog filter options read from one JSON object, with snake_case keys such as
 * body_type and gearbox mapped to Kotlin names through @Json. Every property is non-null, so
 * FiltersRespJsonAdapter rejects a response in which any of the thirteen keys is absent or null.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FiltersResp(
    @Json(name = "catalog") val catalog: List<FilterCatalogResp>,
    @Json(name = "city") val cities: List<FilterCityResp>,
    @Json(name = "tag") val tags: List<FilterKeyNameResp>,
    @Json(name = "body_type") val bodyTypes: List<FilterBodyTypeResp>,
    @Json(name = "gearbox") val transmission: List<FilterKeyResp>,
    @Json(name = "drive") val drive: List<FilterKeyResp>,
    @Json(name = "color") val colors: List<FilterKeyResp>,
    @Json(name = "year") val years: List<FilterKeyResp>,
    @Json(name = "engine_type") val engineTypes: List<FilterKeyResp>,
    @Json(name = "engine_power_from") val enginePowerFrom: FilterKeyEnginePowerResp,
    @Json(name = "engine_power_to") val enginePowerTo: FilterKeyEnginePowerResp,
    @Json(name = "engine_volume_from") val engineVolumeFrom: FilterKeyEngineVolumeResp,
    @Json(name = "engine_volume_to") val engineVolumeTo: FilterKeyEngineVolumeResp
)

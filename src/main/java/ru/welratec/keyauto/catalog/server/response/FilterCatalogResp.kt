/*
 * Groups the car models, as FilterKeyResp entries read from car_models, under a single string key.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterCatalogResp(

    @Json(name = "key")
    val key: String,

    @Json(name = "car_models")
    val carModels: List<FilterKeyResp>
)

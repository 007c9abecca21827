/*
 * Request body for the online credit call, carrying the car id as catalog_car_unique_id.
 */
package ru.welratec.keyauto.catalog.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ECreditReq(
    @Json(name = "catalog_car_unique_id") val carId: Long
)

/*
 * One order unit: id, state and name must be present, while price, works and products may be
 * absent or null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderUnitResp(
    @Json(name = "id") val id: Long,
    @Json(name = "state") val state: Int,
    @Json(name = "price") val price: Double?,
    @Json(name = "name") val name: String,
    @Json(name = "works") val works: List<WorkUnitResp>?,
    @Json(name = "products") val products: List<WorkUnitResp>?
)

/*
 * Groups the works and products read from JSON, both as lists of the same WorkUnitResp element
 * type.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceUnitResp(
    @Json(name = "works") val works: List<WorkUnitResp>,
    @Json(name = "products") val products: List<WorkUnitResp>
)

/*
 * Holds one catalog recommendation read from JSON. The id, name, description and nested query are
 * required; image may be null.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogRecommendationResp(

    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "image")
    val image: String?,

    @Json(name = "query")
    val query: CatalogQueryResp
)

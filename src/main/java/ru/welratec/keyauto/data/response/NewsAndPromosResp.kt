/*
 * Holds one page of news and promotions: a required list of results plus optional next and
 * previous strings.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsAndPromosResp(
    @Json(name = "next") val next: String?,
    @Json(name = "previous") val previous: String?,
    @Json(name = "results") val results: List<NewsAndPromosResultResp>
)

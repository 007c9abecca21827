/*
 * Holds one page of a numbered-page list: its items plus the next and previous page numbers, each
 * defaulting to null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationPageResp<T>(
    @Json(name = "results") var results: List<T> = emptyList(),
    @Json(name = "next") var nextPage: Int? = null,
    @Json(name = "previous") var previousPage: Int? = null
)

/*
 * Holds one page of a cursor-paged list: its items plus the "next" and "previous" cursor strings,
 * each defaulting to null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationCursorResp<T>(
    @Json(name = "results") var results: List<T> = listOf(),
    @Json(name = "next") var nextPage: String? = null,
    @Json(name = "previous") var previousPage: String? = null
)

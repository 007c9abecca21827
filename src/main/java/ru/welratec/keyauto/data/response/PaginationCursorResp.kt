/*
 * Holds one page of results with string next and previous values; results defaults to an empty
 * list when absent.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationCursorResp<T>(
    @Json(name = "results")
    var results: List<T> = listOf(),

    @Json(name = "next")
    var nextPage: String?,

    @Json(name = "previous")
    var previousPage: String?
)

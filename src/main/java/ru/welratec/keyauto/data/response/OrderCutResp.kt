/*
 * Holds a short order summary read from JSON, mapping state to status and the start and completion
 * times to startWork and endWork; id and status are non-nullable, and the rest are nullable.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCutResp(
    @Json(name = "id")
    val id: Long,
    @Json(name = "state")
    val status: Int,
    @Json(name = "start_time")
    val startWork: String?,
    @Json(name = "completion_time")
    val endWork: String?,
    @Json(name = "number")
    val number: String?,
    @Json(name = "new_recommendations_count")
    val newRecommendationsCount: Int?
)

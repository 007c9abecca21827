/*
 * Holds one order in the form used for payment, read from snake_case JSON keys through the @Json
 * names, and is handled by OrderForPaymentRespJsonAdapter. The fields id, number, state and
 * stateDisplay must be present and non-null, while the rest may be null.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderForPaymentResp(
    @Json(name = "id")
    val id: Long,
    @Json(name = "number")
    val number: String,
    @Json(name = "state")
    val state: Int,
    @Json(name = "state_display")
    val stateDisplay: String,
    @Json(name = "start_time")
    val startTime: String?,
    @Json(name = "completion_time")
    val completionTime: String?,
    @Json(name = "new_recommendations_count")
    val recommendationCount: Int?,
    @Json(name = "confirm_recommendations")
    val recommendationsConfirm: Boolean?
)

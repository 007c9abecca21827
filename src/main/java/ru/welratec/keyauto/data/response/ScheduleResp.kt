/*
 * Holds one day's schedule, a date string and its slots, both required in JSON.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleResp(
    @Json(name = "date") val date: String,
    @Json(name = "slots") val slots: List<SlotResp>
)

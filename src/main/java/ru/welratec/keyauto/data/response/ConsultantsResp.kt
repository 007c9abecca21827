package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

/**
 * A dealership's service schedule: its consultants and the free slots per day.
 */
data class ConsultantsResp(
    @Json(name = "consultants") val consultants: List<ConsultantResp>,
    @Json(name = "schedule") val schedule: List<ScheduleResp>
)

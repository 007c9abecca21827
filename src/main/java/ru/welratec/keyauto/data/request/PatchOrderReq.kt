/*
 * Holds the consultant, visit time and visit date for an order patch; only the consultant may be
 * null.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchOrderReq(
        @Json(name = "consultant_id")
        val consultantId: Long?,
        @Json(name = "visit_time")
        val time: String,
        @Json(name = "visit_date")
        val date: String
)

/*
 * Holds an optional list of ids and an optional flag, sent as read_ids and read_all; both default
 * to null.
 */
package ru.welratec.keyauto.common.server.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkNotificationAsReadReq(
    @Json(name = "read_ids")
    val readIds: List<Long>? = null,
    @Json(name = "read_all")
    val readAll: Boolean? = null
)

/*
 * Holds a Long id and an Int state, read and written under keys id and state.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderUnitReq(
    @field:Json(name = "id")
    val id: Long,
    @field:Json(name = "state")
    val state: Int
)

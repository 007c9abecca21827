/*
 * Holds a Long id and an Int state; OrderUpdateReq uses it as its list items.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderUnitUpdateReq(
    @Json(name = "id")
    val id: Long,
    @Json(name = "state")
    val state: Int
)

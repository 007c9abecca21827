/*
 * Wraps a single order id, sent to JSON under the key order.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewCheckReq(
    @field:Json(name = "order")
    val orderId: Long
)

/*
 * Holds one review read from JSON: the order and message may be absent or null, while the other
 * fields are required.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReviewResultResp(
    @Json(name = "id") val id: Long,
    @Json(name = "dealer") val dealerId: Long,
    @Json(name = "order") val orderId: Long?,
    @Json(name = "message") val message: String?,
    @Json(name = "value") val rating: Int,
    @Json(name = "user_name") val userName: String,
    @Json(name = "created") val date: String
)

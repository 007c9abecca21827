/*
 * Review record as returned by the server; dealer, order, message, actual and created may be null,
 * while id, user, user_name and value are required. JSON "value" maps to rating and "user" to
 * userId.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeReviewResp(@Json(name = "id") val id: Long,
                          @Json(name = "user") val userId: Long,
                          @Json(name = "user_name") val userName: String,
                          @Json(name = "dealer") val dealerId: Long?,
                          @Json(name = "order") val orderId: Long?,
                          @Json(name = "message") val message: String?,
                          @Json(name = "value") val rating: Int,
                          @Json(name = "actual") val isActual: Boolean?,
                          @Json(name = "created") val date: String?)

/*
 * Request body whose newsId goes out and comes in under the JSON key "promotion_id".
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendCallBackReq(
    @field:Json(name = "promotion_id")  // ID of the promotion
    val newsId: Long
)

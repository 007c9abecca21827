/*
 * Models one bonus account operation, where date and sum are required and type may be null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BonusesOperationResp(
  @Json(name = "date")
  val date: String,
  @Json(name = "type")
  val type: String?,
  @Json(name = "sum")
  val sum: Double
)

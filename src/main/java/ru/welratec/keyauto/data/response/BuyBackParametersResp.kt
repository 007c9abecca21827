/*
 * Holds a required label and numeric id, read from JSON keys "label" and "value_id".
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class BuyBackParametersResp(
  @param:Json(
    name = "label"
  )
  val label: String,
  @param:Json(
    name = "value_id"
  )
  val valueId: Long
)

/*
 * Holds a required name and an optional list of description strings, null when absent.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
class CarAdditionalResp(
  @param:Json(
    name = "descriptions"
  )
  val descriptions: List<String>?,
  @param:Json(
    name = "name"
  )
  val name: String
)

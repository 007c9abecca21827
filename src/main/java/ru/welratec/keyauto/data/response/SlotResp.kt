/*
 * Holds a slot's time string and the list of strings read from the consultants key.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotResp(
  @Json(name = "time")
  val time: String,

  @Json(name = "consultants")
  val consultantsGuid: List<String>
)

/*
 * Holds one story post read from JSON. Only id is non-nullable, and poll keeps whatever JSON shape
 * arrives.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryPostResp(
  @Json(name = "id")
  val id: Int,

  @Json(name = "title")
  val title: String?,

  @Json(name = "image")
  val image: String?,

  @Json(name = "description")
  val description: String?,

  @Json(name = "action")
  val action: Int?,

  @Json(name = "phone")
  val phone: String?,

  @Json(name = "link")
  val link: String?,

  @Json(name = "poll")
  val poll: Any?
)

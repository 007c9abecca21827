/*
 * Holds one story entry with a required Long id and four nullable text fields: title, image, link
 * and created.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryResp(
  @Json(name = "id")
  val id: Long,

  @Json(name = "title")
  val title: String?,

  @Json(name = "image")
  val image: String?,

  @Json(name = "link")
  val link: String?,

  @Json(name = "created")
  val created: String?
)

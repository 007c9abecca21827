/*
 * Holds a car brand read from JSON, with a required id and name and an optional image.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

@JsonClass(
  generateAdapter = true
)
data class CarBrandResp(
  @param:Json(
    name = "id"
  )
  val id: Long,
  @param:Json(
    name = "name"
  )
  val name: String,
  @param:Json(
    name = "image"
  )
  val image: String?
) {
  /**
   * The arguments are passed positionally in the order id, name, image.
   */
  fun mapToModel() = CarBrandModel(id, name, image)
}

/*
 * Reads a car draft's id and name from JSON and maps them onto the domain model.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import ru.welratec.keyauto.domain.model.CarDraftModel

data class CarDraftResp(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
)

fun CarDraftResp.mapToModel(): CarDraftModel {
    return CarDraftModel(id, name)
}

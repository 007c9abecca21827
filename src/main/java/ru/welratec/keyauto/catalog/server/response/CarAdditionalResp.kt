/*
 * Moshi response model for an extra car attribute: a required name plus optional description
 * strings.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CarAdditionalResp(
    @Json(name = "descriptions") val descriptions: List<String>?,
    @Json(name = "name") val name: String
)

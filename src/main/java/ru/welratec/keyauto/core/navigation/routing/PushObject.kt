/*
 * Moshi model of a push payload, mapping snake_case JSON keys to nullable fields.
 */
package ru.welratec.keyauto.core.navigation.routing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so missing keys decode as null instead of failing. DATA holds the key
 * name "data".
 */
@JsonClass(generateAdapter = true)
data class PushObject(
    @Json(name = "object_type")
    val objectType: String?,

    @Json(name = "car_object_id")
    val carObjectId: Long?,

    @Json(name = "object_id")
    val objectId: Long?,

    @Json(name = "url")
    val url: String?
) {

    companion object {

        const val DATA = "data"
    }
}

/*
 * Holds an engine power filter value read from JSON as a Double.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterKeyEnginePowerResp(@param:Json(name = "key") val key: Double)

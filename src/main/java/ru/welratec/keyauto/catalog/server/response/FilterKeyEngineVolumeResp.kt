/*
 * Holds an engine volume filter value read from JSON as an Int.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterKeyEngineVolumeResp(@param:Json(name = "key") val key: Int)

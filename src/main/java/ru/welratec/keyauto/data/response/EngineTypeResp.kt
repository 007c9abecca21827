/*
 * Same non-null id-name shape as DriveTypeResp, as a separate type.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

data class EngineTypeResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String
)

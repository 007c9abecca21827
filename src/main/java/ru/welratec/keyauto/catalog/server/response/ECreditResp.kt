package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of the online credit request: the address of the bank's credit form.
 */
@JsonClass(generateAdapter = true)
class ECreditResp(
    @Json(name = "online_credit_url") val url: String
)

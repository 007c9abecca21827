/*
 * Holds a non-null label and value id, read from the JSON keys "label" and "value_id".
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyBackParametersReqResp(
        @Json(name = "label") val label: String,
        @Json(name = "value_id") val valueId: Long)

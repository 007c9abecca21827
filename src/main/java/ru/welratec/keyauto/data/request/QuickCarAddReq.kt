/*
 * Request body carrying one non-null vin string under the key vin.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickCarAddReq(@Json(name = "vin")
                          val vin: String)

/*
 * Request body holding only the recommendations list, serialized under the same key name.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreCalcOrderReq(@Json(name = "recommendations")
                           val recommendations: List<OrderUnitUpdateReq>)

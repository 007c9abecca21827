/*
 * Pairs a city key with the list of FilterDealershipResp entries read from dealers; both are
 * required.
 */
package ru.welratec.keyauto.catalog.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FilterCityResp(

    @Json(name = "key")
    val key: String,

    @Json(name = "dealers")
    val dealers: List<FilterDealershipResp>
)

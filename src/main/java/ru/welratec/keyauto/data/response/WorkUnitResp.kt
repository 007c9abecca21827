package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

/**
 * A work or a product of an order; the price may be unknown.
 */
data class WorkUnitResp(
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: Double?
)

/*
 * Holds a bonus reply read from JSON; every field is nullable, so an absent or null key leaves
 * that field null.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusesResp(
    @Json(name = "guid")
    val guid: String?,
    @Json(name = "bonus_balance")
    val bonuses: Double?,
    @Json(name = "operations")
    val operations: List<BonusesOperationResp>?,
    @Json(name = "category")
    val category: String?,
)

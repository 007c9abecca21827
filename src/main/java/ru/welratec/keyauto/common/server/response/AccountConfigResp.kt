/*
 * Holds account settings read from the server: the account deletion text and car loan limits.
 * Every field is optional, and the Kotlin names differ from the JSON keys.
 */
package ru.welratec.keyauto.common.server.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountConfigResp(
    @Json(name = "account_deletion_text")
    val description:  String?,
    @Json(name = "car_loan_min_initial_payment")
    val minInitialPayment: String?,
    @Json(name = "car_loan_min_period_in_years")
    val minLoanPeriod: Int?,
    @Json(name = "car_loan_max_period_in_years")
    val maxLoanPeriod: Int?,
)

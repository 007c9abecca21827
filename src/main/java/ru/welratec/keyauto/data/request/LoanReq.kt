/*
 * Request body naming a catalog car, an initial loan payment and a loan period, all three required
 * non-null longs.
 */
package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanReq(
  @Json(name = "catalog_car_unique_id") val carId: Long,
  @Json(name = "initial_loan_payment") val initialLoanPayment: Long,
  @Json(name = "loan_period") val loanPeriod: Long
)

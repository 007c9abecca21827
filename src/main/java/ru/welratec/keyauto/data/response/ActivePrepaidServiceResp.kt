/*
 * Holds an order's id, number and balance, read from the JSON keys id, number and zn_balance; only
 * the balance may be null or absent.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ActivePrepaidServiceResp(
  @Json(name = "id")
  public val prepaidServiceOrderId: Long,
  @Json(name = "number")
  public val prepaidServiceOrderNumber: String,
  @Json(name = "zn_balance")
  public val prepaidServiceOrderBalance: String?,
)

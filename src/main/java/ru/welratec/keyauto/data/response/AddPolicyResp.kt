/*
 * Holds a policy's required start and end date strings plus an optional company title and integer
 * insurance type, under the JSON names given.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AddPolicyResp(
  @field:Json(name = "insurance_from")
  public val stardDate: String,
  @field:Json(name = "insurance_to")
  public val endDate: String,
  @field:Json(name = "title")
  public val companyTitle: String?,
  @field:Json(name = "insurance_type")
  public val insuranceType: Int?,
)

/*
 * Id and name of an entry plus three non-null flags read from is_maintenance, is_revocable_company
 * and is_body_repair.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json

data class VisitReasonResp(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "is_maintenance") val isMaintenance: Boolean,
    @Json(name = "is_revocable_company") val isRevocableCompany: Boolean,
    @Json(name = "is_body_repair") val isBodyRepair: Boolean
)

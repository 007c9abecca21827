/*
 * Describes a policy request read from JSON, with a nested car and its brand, each class having
 * its own adapter. At the top level only stateDisplay is non-null, while Car and Brand require
 * every field.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.server.response.DealershipResp

@JsonClass(generateAdapter = true)
data class RequestPolicyResp(
    @Json(name = "id") val id: Long?,
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "state") val state: Int?,
    @Json(name = "state_display") val stateDisplay: String,
    @Json(name = "insurance_from") val insuranceFrom: String?,
    @Json(name = "insurance_to") val insuranceTo: String?,
    @Json(name = "insurance_company") val insuranceCompany: String?,
    @Json(name = "insurance_type") val insuranceType: Int?,
    @Json(name = "insurance_type_display") val insuranceTypeDisplay: String?,
    @Json(name = "dealer") val dealer: DealershipResp?,
    @Json(name = "need_renew") val needRenew: Boolean?,
    @Json(name = "car") val car: Car?
) {
    /**
     * When car is present, its id, name and brand must all be there and non-null, or parsing
     * fails.
     */
    @JsonClass(generateAdapter = true)
    data class Car(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "brand") val brand: Brand
    ) {
        @JsonClass(generateAdapter = true)
        data class Brand(
            @Json(name = "id") val id: Long,
            @Json(name = "name") val name: String
        )
    }
}

/*
 * Describes a car evaluation request read from JSON: its numeric state with display text, the car
 * and its brand, the dealer, and the meeting time kept as a raw string.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.server.response.DealershipResp

/**
 * No field here is nullable, so the paired adapter rejects any key that is missing or explicitly
 * null.
 */
@JsonClass(generateAdapter = true)
data class CarEvaluationReqResp(
    @Json(name = "id") val id: Long,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "state") val state: Int,
    @Json(name = "state_display") val stateDisplay: String,
    @Json(name = "car") val car: Car,
    @Json(name = "dealer") val dealer: DealershipResp,
    @Json(name = "meeting_datetime") val meetingDatetime: String
) {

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

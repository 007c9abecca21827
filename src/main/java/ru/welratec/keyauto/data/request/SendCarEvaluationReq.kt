package ru.welratec.keyauto.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.welratec.keyauto.data.response.BuyBackParametersReqResp

/**
 * SendCarEvaluationReq model.
 *
 * @property brand Brand of the vehicle.
 * @property model Model of the vehicle.
 * @property year Year of the vehicle.
 * @property generation Generation of the vehicle.
 * @property modification Modification of the vehicle.
 * @property equipment Equipment of the vehicle.
 * @property color Color of the vehicle.
 * @property bodyType Body type of the vehicle.
 * @property numberOfDoors Number of doors on the vehicle.
 * @property numberOfOwners Number of previous owners of the vehicle.
 * @property dealerId ID of the dealer.
 * @property mileage Mileage of the vehicle.
 * @property vehicleId ID of the vehicle.
 */
@JsonClass(generateAdapter = true)
data class SendCarEvaluationReq(
    @Json(name = "brand") val brand: BuyBackParametersReqResp,
    @Json(name = "model") val model: BuyBackParametersReqResp,
    @Json(name = "year") val year: BuyBackParametersReqResp,
    @Json(name = "generation") val generation: BuyBackParametersReqResp,
    @Json(name = "modification") val modification: BuyBackParametersReqResp,
    @Json(name = "complectation") val equipment: BuyBackParametersReqResp,
    @Json(name = "color") val color: BuyBackParametersReqResp,
    @Json(name = "body_type") val bodyType: BuyBackParametersReqResp,
    @Json(name = "doors_count") val numberOfDoors: BuyBackParametersReqResp,
    @Json(name = "owners_count") val numberOfOwners: BuyBackParametersReqResp,
    @Json(name = "dealer_id") val dealerId: Long,
    @Json(name = "mileage") val mileage: Long,
    @Json(name = "vehicle_id") val vehicleId: String,
)

/*
 * Describes one service order as it arrives in a JSON response, for Moshi to turn into a Kotlin
 * object. Each property takes its value from the JSON key named in its annotation, and several
 * keys differ from the property name, such as run into mileage and note into comment. The visit
 * date, visit time and completion, cancellation and start times stay as raw strings, and state
 * stays a raw integer.
 */
package ru.welratec.keyauto.data.response.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.data.response.CarCutResp
import ru.welratec.keyauto.data.response.ConsultantResp
import ru.welratec.keyauto.data.response.OrderUnitResp
import ru.welratec.keyauto.data.response.ServiceUnitResp
import ru.welratec.keyauto.data.response.VisitReasonResp

/**
 * Moshi builds the adapter for this class from these annotations rather than by reflection. The
 * non-null properties are required: if id, car, state, visit_reason, dealer, visit_date or
 * visit_time is missing or null, parsing fails. Every nullable property may be absent.
 */
@JsonClass(generateAdapter = true)
data class OrderResp(
    @Json(name = "id") val id: Long,
    @Json(name = "car") val car: CarCutResp,
    @Json(name = "state") val state: Int,
    @Json(name = "visit_reason") val visitReason: VisitReasonResp,
    @Json(name = "dealer") val dealership: DealershipResp,
    @Json(name = "consultant") val consultant: ConsultantResp?,
    @Json(name = "run") val mileage: Int?,
    @Json(name = "note") val comment: String?,
    @Json(name = "visit_date") val visitDate: String,
    @Json(name = "visit_time") val visitTime: String,
    @Json(name = "completion_time") val completionDateTime: String?,
    @Json(name = "cancellation_time") val cancellationDateTime: String?,
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "number") val number: String?,
    @Json(name = "service_works_price") val serviceWorkPrice: Double?,
    @Json(name = "service_works") val serviceWorks: ServiceUnitResp?,
    @Json(name = "revocable_campaigns") val revocableCompanies: List<OrderUnitResp>?,
    @Json(name = "recommendations") val recommendations: List<OrderUnitResp>?,
    @Json(name = "advices") val advices: List<OrderUnitResp>?,
    @Json(name = "offers") val personalOffers: List<OrderUnitResp>?,
    @Json(name = "confirm_recommendations") val needToConfirmRecommendations: Boolean?,
    @Json(name = "revocable_campaigns_price") val revocableCompaniesPrice: Double?,
    @Json(name = "recommendations_price") val recommendationsPrice: Double?,
    @Json(name = "offers_price") val personalOffersPrice: Double?,
    @Json(name = "discount") val discountPrice: Double?,
    @Json(name = "total_price") val totalPrice: Double?,
    @Json(name = "service_recommendation") val serviceRecommendation: String?,
    @Json(name = "prepaid_service_order") val prepaidServiceOrder: PrepaidServiceOrderResp?
)

/*
 * Bundles the data the garage screen shows: cars, drafts, bookings, trade-in requests and a
 * notification summary.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel

/**
 * Every field has a default, so a no-argument instance works as an empty state; the summary
 * defaults to createFakeInstance().
 */
data class GarageScreenInfoModel(
    val cars: List<CarCutModel> = listOf(),
    val carsDraft: List<CarDraftModel> = listOf(),
    val bookingCars: List<BookingCarModel> = listOf(),
    val notificationSummary: NotificationSummaryModel = NotificationSummaryModel.createFakeInstance(),
    val carTradeInRequests: List<TradeinRequestModel> = listOf(),
)

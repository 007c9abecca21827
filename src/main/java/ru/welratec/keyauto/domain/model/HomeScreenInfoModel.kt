/*
 * Gathers the data the home screen shows in one value: stories, news, cars and drafts, bookings,
 * recommendations, trade-in requests, filters and city.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.catalog.data.models.classes.CatalogRecommendationModel
import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.ui.models.CityModel

/**
 * No field has a default, so callers must pass all eleven. bookingCars is the only var and can be
 * replaced after construction. notificationSummary, homeScreenRequestsModel and city may be null.
 */
data class HomeScreenInfoModel(
    val stories: List<NewsAndActionsResultModel>,
    val carsDraft: List<CarDraftModel>,
    val cars: List<CarCutModel>,
    val news: List<NewsAndActionsResultModel>,
    val notificationSummary: NotificationSummaryModel?,
    val homeScreenRequestsModel: CarRequestsModel?,
    var bookingCars: List<BookingCarModel>,
    val carRecommendations: List<CatalogRecommendationModel>,
    val tradeinRequests: List<TradeinRequestModel>,
    val filters: FiltersModel,
    val city: CityModel?
)

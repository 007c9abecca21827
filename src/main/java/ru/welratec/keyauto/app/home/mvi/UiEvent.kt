/*
 * Lists every action the home screen can report to its feature. These range from header taps, such
 * as profile, city and notifications, to taps on cards of cars, stories, news, policies, requests
 * and recommendations.
 */
package ru.welratec.keyauto.app.home.mvi

import ru.welratec.keyauto.catalog.ui.delegates.CarRecommendationUIModel
import ru.welratec.keyauto.ui.delegates.contactscreen.NewsAndPromosPageUIModel
import ru.welratec.keyauto.ui.delegates.homescreen.StoryUIModel

/**
 * Each subclass needs a branch in UiEventTransformer, whose when is exhaustive.
 */
sealed class UiEvent {
    data object ProfileClicked : UiEvent()
    data object GoClicked : UiEvent()
    data object CallClicked : UiEvent()
    /**
     * Carries the whole story UI model, not just an id.
     */
    data class StoryClicked(val storyModel: StoryUIModel) : UiEvent()
    /**
     * Carries the car's id together with a picture position.
     */
    data class CarClicked(val id: Long, val picPosition: Int) : UiEvent()
    data object CarAddClicked : UiEvent()
    data object NotificationSummaryClicked : UiEvent()
    data object NotificationsClicked : UiEvent()
    data object RefreshData : UiEvent()
    data object GarageClicked : UiEvent()
    data object NewsAndActionsClicked : UiEvent()
    data class NewsCardClicked(val item: NewsAndPromosPageUIModel) : UiEvent()
    data class PolicyRequestClicked(val id: Long) : UiEvent()
    data class BookingCarClicked(val id: Long, val picPosition: Int) : UiEvent()
    data class TradeinRequestClicked(val id: Long) : UiEvent()
    data object OpenPolicyVariantsClicked : UiEvent()
    data object OpenBuyBack : UiEvent()
    data object BuyInsuranceClicked : UiEvent()
    data object AddPolicyClicked : UiEvent()
    data object RequestPolicyClicked : UiEvent()
    data object CreateCarServiceRequestClicked : UiEvent()
    /**
     * A draft is identified by an Int id, while the other card ids here are Long.
     */
    data class CarDraftClicked(val id: Int) : UiEvent()
    /**
     * Carries the whole recommendation UI model rather than an id.
     */
    data class CarRecommendationClicked(val carRecommendation: CarRecommendationUIModel) : UiEvent()
    data object AllRecommendationsClicked : UiEvent()
    data object CityClicked : UiEvent()
    data object StartupCityPickSheetPick : UiEvent()
}

/*
 * Defines the user actions and refresh requests an order screen can emit, as a sealed set so that
 * a `when` over them can be exhaustive. All are data-free singletons except two.
 */
package ru.welratec.keyauto.app.order.mvi

import ru.welratec.keyauto.ui.delegates.NavigationDestination

sealed class UiEvent {
    object OrderNumberClicked : UiEvent()
    object DealershipClicked : UiEvent()
    object RevocableCompanyClicked : UiEvent()
    object VisitReasonClicked : UiEvent()
    object VisitDatetimeClicked : UiEvent()
    object ConsultantClicked : UiEvent()
    /**
     * Carries the review text and rating together; the rating is a plain Int with no range check
     * here.
     */
    data class MakeReviewClicked(val message: String, val rating: Int) : UiEvent()

    object AcceptClicked : UiEvent()
    object DeleteClicked : UiEvent()
    object CancelClicked : UiEvent()
    object PayClicked : UiEvent()
    object CallClicked : UiEvent()
    data class ServiceCardClicked(val destination: NavigationDestination) : UiEvent()
    object RecommendationsClicked : UiEvent()
    object OnPtoInfoClicked: UiEvent()
    object RefreshData : UiEvent()
}

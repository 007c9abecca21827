/*
 * User actions on the dealership map screen, each translated one-to-one into a feature wish by
 * Bindings.
 */
package ru.welratec.keyauto.app.dealershipdetailmap.mvi

sealed class UiEvent {
    data class ReviewsCountClicked(val dealershipId: Long) : UiEvent()
    object DealershipNavigateToClicked : UiEvent()
    object DealershipCallClicked : UiEvent()
    object OnMapReady : UiEvent()
    data class MakeReviewClicked(val message: String, val rating: Int) : UiEvent()
}

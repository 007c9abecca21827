/*
 * User actions on the dealership detail screen, each turned by Bindings into one feature wish.
 */
package ru.welratec.keyauto.app.dealershipdetail.mvi

sealed class UiEvent {
    object DealershipNavigateToClicked : UiEvent()
    object DealershipCallClicked : UiEvent()
    data class ReviewsCountClicked(val dealershipId: Long) : UiEvent()
    data class MakeReviewClicked(val message: String, val rating: Int) : UiEvent()
}

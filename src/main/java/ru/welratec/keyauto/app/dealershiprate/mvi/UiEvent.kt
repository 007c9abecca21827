/*
 * Actions the dealership-rate screen sends. Bindings maps each one to a feature wish.
 */
package ru.welratec.keyauto.app.dealershiprate.mvi

sealed class UiEvent {
    object LoadNexPage : UiEvent()
    object RefreshData : UiEvent()

    data class MakeReviewClicked(
        val message: String,
        val rating: Int
    ) : UiEvent()
}

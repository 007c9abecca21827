/*
 * Defines the actions the recommendations screen reports; Bindings maps each one to a feature
 * Wish.
 */
package ru.welratec.keyauto.app.activerecommendations.mvi

sealed class UiEvent {
    data object CallClicked : UiEvent()
    data object RejectClicked : UiEvent()
    data object AddToRequestClicked : UiEvent()

    data class SelectedRecommendationChanged(val id: Long, val isChecked: Boolean) : UiEvent()

    data object CloseClicked : UiEvent()
}

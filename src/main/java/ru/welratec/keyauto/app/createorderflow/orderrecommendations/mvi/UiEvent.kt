/*
 * User actions on the order recommendations screen, each mapped to one feature wish.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations.mvi

sealed class UiEvent {
    object CallClicked: UiEvent()
    object RecommendationsClicked: UiEvent()
    object RejectClicked: UiEvent()
    object AddToRequestClicked: UiEvent()
    object CloseClicked: UiEvent()
}

/*
 * User actions on the sell-form screen, which Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.app.visitreasonsellform.mvi

sealed class UiEvent {
    object RefreshData: UiEvent()
    data class VisitReasonClicked(val reason: String) : UiEvent()
    object CloseClicked: UiEvent()
}

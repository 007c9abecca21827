/*
 * User actions on the consultants screen, which Bindings maps to feature wishes.
 */
package ru.welratec.keyauto.app.consultants.mvi

sealed class UiEvent {
    object RefreshData : UiEvent()
    data class ConsultantClicked(val id: Long): UiEvent()
    object AnyConsultantClicked: UiEvent()
    object CloseClicked : UiEvent()
}

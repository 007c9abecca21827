/*
 * User actions from the transmission screen, each mapped to one feature wish.
 */
package ru.welratec.keyauto.app.transmission.mvi

sealed class UiEvent {
    object RefreshData : UiEvent()
    object CloseClicked : UiEvent()
    data class TransmissionClicked(val id: Long) : UiEvent()
}

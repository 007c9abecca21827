/*
 * Button taps that the personal offers screen reports to its bindings.
 */
package ru.welratec.keyauto.app.personaloffers.mvi

sealed class UiEvent {
    object CallClicked : UiEvent()
    object RejectClicked : UiEvent()
    object AddToRequestClicked : UiEvent()
}

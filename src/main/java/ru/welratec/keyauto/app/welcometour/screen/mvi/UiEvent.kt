/*
 * The close click is the only user event this screen emits.
 */
package ru.welratec.keyauto.app.welcometour.screen.mvi

sealed class UiEvent {
    data object CloseClicked : UiEvent()
}

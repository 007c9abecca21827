/*
 * Defines the screen's user actions; the only one is a call-button tap.
 */
package ru.welratec.keyauto.app.visitreason.mvi

sealed class UiEvent {
    object CallClicked : UiEvent()
}

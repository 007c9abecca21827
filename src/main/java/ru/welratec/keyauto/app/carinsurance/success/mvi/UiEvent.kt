/*
 * Screen clicks, each mapped to exactly one feature wish.
 */
package ru.welratec.keyauto.app.carinsurance.success.mvi

sealed class UiEvent {

    data object OpenRequestClicked : UiEvent()

    data object CloseButtonClicked : UiEvent()
}

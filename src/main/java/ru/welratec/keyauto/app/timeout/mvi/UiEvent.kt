/*
 * Sealed set of user actions from the timeout screen, holding only the retry click.
 */
package ru.welratec.keyauto.app.timeout.mvi

sealed class UiEvent {
    data object TryAgainClicked : UiEvent()
}

/*
 * Screen events, each turned into one feature wish.
 */
package ru.welratec.keyauto.app.deleteprofileinfo.mvi

sealed class UiEvent {
    object CancelInvoked : UiEvent()

    object DeleteClicked : UiEvent()

    object OpenDeletionProfile : UiEvent()
}

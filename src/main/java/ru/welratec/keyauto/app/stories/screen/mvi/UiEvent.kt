/*
 * User actions on the story screen; Bindings maps each to one Wish.
 */
package ru.welratec.keyauto.app.stories.screen.mvi

sealed class UiEvent {
    object CloseClicked : UiEvent()
    object OnMainAction : UiEvent()
}

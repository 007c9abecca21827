/*
 * User actions on the delete-car screen, turned into feature wishes by Bindings.
 */
package ru.welratec.keyauto.app.deletecar.mvi

sealed class UiEvent {
    data class CommentChanging(val text: String) : UiEvent()
    object DeleteCarClicked : UiEvent()
    object CancelInvoked : UiEvent()
    object AnotherReasonSelected : UiEvent()
    object CarSoldReasonSelected : UiEvent()
}

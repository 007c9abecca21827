/*
 * Events from the container view that Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.app.welcometour.container.mvi

sealed class UiEvent {
    data class PageScrolled(val pagePosition: Int) : UiEvent()
    data object CloseClicked : UiEvent()
}

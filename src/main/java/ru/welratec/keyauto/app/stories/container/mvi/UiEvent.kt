/*
 * User actions on the stories screen; Bindings turns each one into a single feature Wish.
 */
package ru.welratec.keyauto.app.stories.container.mvi

sealed class UiEvent {
    object Share : UiEvent()
    object CloseClicked : UiEvent()
    object RestorePageState : UiEvent()
    data class PageScrolled(val pagePosition: Int) : UiEvent()

}

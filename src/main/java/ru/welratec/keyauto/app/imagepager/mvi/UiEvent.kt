/*
 * Sealed set of pager view events: a page scroll with its position, or close.
 */
package ru.welratec.keyauto.app.imagepager.mvi

/**
 * Описывает события вью
 */
sealed class UiEvent {

    data class PageScrolled(val pagePosition: Int) : UiEvent()
    object CloseClicked : UiEvent()
}

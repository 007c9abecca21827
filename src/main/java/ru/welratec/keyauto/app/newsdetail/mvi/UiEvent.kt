/*
 * The user actions the news-detail screen emits, each mapped by Bindings to one feature wish.
 */
package ru.welratec.keyauto.app.newsdetail.mvi

sealed class UiEvent {
    object Share : UiEvent()

    data class CallClicked(val number: String) : UiEvent()
    object CallBackClicked : UiEvent()
    object WrongCarsClicked : UiEvent()
    object NewsActionClicked : UiEvent()
}

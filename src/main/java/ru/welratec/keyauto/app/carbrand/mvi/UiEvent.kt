/*
 * User actions on the car-brand screen, each mapped by Bindings to one feature Wish.
 */
package ru.welratec.keyauto.app.carbrand.mvi

sealed class UiEvent {

    data class SearchTextChanging(val text: String) : UiEvent()

    data object ExecuteSearch : UiEvent()

    data class CarBrandClicked(val id: Long) : UiEvent()

    data object ApplyClicked : UiEvent()

    data object ClearClicked : UiEvent()

}

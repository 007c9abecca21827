/*
 * Lists the user actions on the car-brand filter screen; the bindings turn each one into exactly
 * one feature wish.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi

sealed class UiEvent {

    data class SearchTextChanging(val text: String) : UiEvent()

    object ExecuteSearch : UiEvent()

    object RefreshData : UiEvent()

    data class CarBrandClicked(val id: String?) : UiEvent()

    object CloseClicked : UiEvent()

    object ApplyClicked : UiEvent()

    object ClearClicked : UiEvent()
}

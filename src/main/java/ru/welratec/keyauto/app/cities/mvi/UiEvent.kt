/*
 * User actions from the city screen. Bindings maps each one to one feature Wish, for example
 * CloseClicked to Cancel.
 */
package ru.welratec.keyauto.app.cities.mvi

sealed class UiEvent {
    data class SearchTextChanging(val text: String) : UiEvent()
    object RefreshData : UiEvent()
    object ExecuteSearch : UiEvent()
    data class CityClicked(val id: Long) : UiEvent()
    object CloseClicked : UiEvent()
    object ApplyClicked : UiEvent()
    object ClearClicked : UiEvent()
}

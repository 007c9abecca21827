/*
 * User actions from the cities filter screen; Bindings maps each one to a feature wish.
 */
package ru.welratec.keyauto.app.citiesfilter.mvi

sealed class UiEvent {
    data class SearchTextChanging(val text: String) : UiEvent()
    object ExecuteSearch : UiEvent()
    data class CityClicked(val id: Long) : UiEvent()
    object ApplyClicked : UiEvent()
    object ClearClicked : UiEvent()
}

/*
 * Lists every user action the dealership filter screen can send; Bindings turns each one into a
 * feature wish.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter.mvi

sealed class UiEvent {

    object RefreshData : UiEvent()
    data class SearchTextChanging(val text: String) : UiEvent()
    object ExecuteSearch : UiEvent()
    object ClearFiltersClicked : UiEvent()
    object ApplyClicked : UiEvent()
    data class DealershipSelectionChanged(val id:String?, val isSelected: Boolean) : UiEvent()
    object CloseClicked : UiEvent()


}

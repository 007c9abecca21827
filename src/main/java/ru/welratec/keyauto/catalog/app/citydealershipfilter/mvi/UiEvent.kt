/*
 * These are the user actions the filter screen emits. Only the search text and the clicked city
 * name carry data.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi

sealed class UiEvent {
    data class SearchTextChanging(val text: String) : UiEvent()
    data object ExecuteSearch : UiEvent()
    data class CityClicked(val name: String?) : UiEvent()
    data object ApplyClicked : UiEvent()
    data object ClearClicked : UiEvent()
    data object RefreshData : UiEvent()
}

/*
 * Actions that the car model filter screen reports, each of which Bindings maps to one
 * CarModelFilterFeature wish; only text search and model selection carry data.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter.mvi

sealed class UiEvent {
    data class SearchTextChanging(
        val text: String
    ) : UiEvent()

    object RefreshData : UiEvent()
    object ExecuteSearch : UiEvent()
    data class CarModelSelectionChanged(
        val id: String?,
        val isSelected: Boolean
    ) : UiEvent()
    object CloseClicked : UiEvent()
    object ClearFiltersClicked : UiEvent()
    object ApplyClicked : UiEvent()
}

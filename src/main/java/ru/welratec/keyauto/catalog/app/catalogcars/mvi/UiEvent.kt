/*
 * Lists every user action the catalog screen emits, and Bindings maps each one to a
 * CatalogCarsFeature wish. Object cases carry no data, while the data classes carry a car id, the
 * tapped filter toggle or the search text.
 */
package ru.welratec.keyauto.catalog.app.catalogcars.mvi

import ru.welratec.keyauto.catalog.ui.delegates.filters.FilterToggleUIModel

sealed class UiEvent {
    object LoadNextPage : UiEvent()
    object RefreshData : UiEvent()
    object BackBtnClicked : UiEvent()
    object CallClicked : UiEvent()
    data class CarClicked(val id: Long) : UiEvent()
    object SortClicked : UiEvent()
    object SearchClicked : UiEvent()
    object MakeLoan : UiEvent()
    object FiltersBtnClicked : UiEvent()
    object ClearFiltersClicked : UiEvent()
    data class HorizontalFilterClicked(val filterItem: FilterToggleUIModel) : UiEvent()
    data class CarPhotoClicked(val id: Long) : UiEvent()
    data class SearchTextChanging(val text: String) : UiEvent()
    object ExecuteSearch : UiEvent()
}

/*
 * Lists the user actions the catalog search screen can send, each of which Bindings maps to a
 * feature wish.
 */
package ru.welratec.keyauto.catalog.app.catalogsearch.mvi

sealed class UiEvent {

    data class SearchTextChanging(val text: String) : UiEvent()

    object RefreshData : UiEvent()

    object ExecuteSearch : UiEvent()

    data class CarClicked(val id: Long) : UiEvent()

    object LoadNextPage : UiEvent()

    data class CarPhotoClicked(val id: Long) : UiEvent()
}

/*
 * Actions the screen emits; Bindings maps each one to exactly one CarModelFeature wish before it
 * reaches the feature.
 */
package ru.welratec.keyauto.app.carmodel.mvi

sealed class UiEvent {
    data class SearchTextChanging(val text: String) : UiEvent()

    data object ExecuteSearch : UiEvent()

    data object RefreshData : UiEvent()

    data class CarModelClicked(val id: Long) : UiEvent()

    data object CloseClicked : UiEvent()

}

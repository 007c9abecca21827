/*
 * User actions that Bindings translates one-to-one into DealershipsFeature wishes.
 */
package ru.welratec.keyauto.app.dealerships.mvi

sealed class UiEvent {

    object RefreshData : UiEvent()

    data class DealershipClicked(
        val id: Long
    ) : UiEvent()

    object CloseClicked : UiEvent()

    object ShowOnMapClicked : UiEvent()
}

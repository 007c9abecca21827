package ru.welratec.keyauto.app.bonusprogram.mvi

/**
 * Sealed so the mapping in Bindings must handle every event.
 */
internal sealed class UiEvent {
    data object CallClicked : UiEvent()
}

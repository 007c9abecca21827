/*
 * User actions on the engine screen, which Bindings maps one to one onto feature wishes.
 */
package ru.welratec.keyauto.app.engine.mvi

sealed class UiEvent {
    object RefreshData : UiEvent()
    data class EngineClicked(val id: Long) : UiEvent()
    object CloseClicked : UiEvent()
}

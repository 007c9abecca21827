package ru.welratec.keyauto.app.servicetab.mvi

/**
 * Эвенты для байндинга MVI
 */
sealed class UiEvent {
    /**
     * Objects, because a press carries no data and one shared instance is enough.
     */
    object ProfilePressed : UiEvent()
    object CallPressed : UiEvent()
}

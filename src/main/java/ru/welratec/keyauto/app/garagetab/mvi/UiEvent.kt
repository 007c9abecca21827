package ru.welratec.keyauto.app.garagetab.mvi

/**
 * Events to be handled
 */
sealed class UiEvent {
    /**
     * Adding a subclass forces a new branch in UiEventTransformer.
     */
    object Back : UiEvent()
}

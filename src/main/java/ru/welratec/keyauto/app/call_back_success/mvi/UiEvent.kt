/*
 * Sealed root type for the events that the screen's view sends to Bindings.
 */
package ru.welratec.keyauto.app.call_back_success.mvi

sealed class UiEvent

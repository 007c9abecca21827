/*
 * Sealed root type for UI events that Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.app.contactaction.mvi

sealed class UiEvent

/*
 * Sealed root of the screen events that Bindings turns into feature wishes.
 */
package ru.welratec.keyauto.catalog.app.catalogcarpromos.mvi

sealed class UiEvent {
}

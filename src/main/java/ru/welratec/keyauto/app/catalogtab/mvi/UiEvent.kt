/*
 * Sealed root type for the events the catalog tab view sends to its bindings.
 */
package ru.welratec.keyauto.app.catalogtab.mvi

sealed class UiEvent

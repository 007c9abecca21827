/*
 * The base type for events that the view sends to Bindings.
 */
package ru.welratec.keyauto.app.bottomsheetinfo.mvi

sealed class UiEvent

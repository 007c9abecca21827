/*
 * Sealed root type for view events sent to the services-tab bindings.
 */
package ru.welratec.keyauto.app.appservicestab.mvi

sealed class UiEvent

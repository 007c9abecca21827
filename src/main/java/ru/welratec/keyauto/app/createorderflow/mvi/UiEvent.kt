/*
 * Sealed base type for UI events that Bindings passes to the feature.
 */
package ru.welratec.keyauto.app.createorderflow.mvi

sealed class UiEvent

/*
 * Render state for the timeout screen, built from feature state in Bindings.
 */
package ru.welratec.keyauto.app.timeout.mvi

data class ViewModel(
    val isLoading: Boolean
)

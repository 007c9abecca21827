/*
 * Render state for the screen, holding only whether progress is shown.
 */
package ru.welratec.keyauto.app.carpurchasesuccess.mvi

data class ViewModel(
    val isProgressVisible: Boolean
)

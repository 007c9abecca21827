package ru.welratec.keyauto.app.loansuccess.mvi

/**
 * Render state; it only carries whether progress is visible.
 */
internal data class ViewModel(
    val isProgressVisible: Boolean
)

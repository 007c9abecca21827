package ru.welratec.keyauto.app.deleteprofileinfo.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Render data: adapter items plus the progress flag.
 */
data class ViewModel(
    val data: List<DiffItem>,
    val isProgressVisible: Boolean
)

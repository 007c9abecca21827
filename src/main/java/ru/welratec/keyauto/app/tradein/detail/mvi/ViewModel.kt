package ru.welratec.keyauto.app.tradein.detail.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * ViewModel describes UI itself.
 */
data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnChangeRequestEnabled: Boolean,
    val data: List<DiffItem>
)

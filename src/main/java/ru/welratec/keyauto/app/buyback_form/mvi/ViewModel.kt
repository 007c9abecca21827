package ru.welratec.keyauto.app.buyback_form.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Derived from feature State; the list holds the form blocks in screen order.
 */
data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnEnabled: Boolean,
    val data: List<DiffItem>
)

/*
 * Holds one immutable screen state: the progress flag, the DiffItem rows and whether the button is
 * enabled.
 */
package ru.welratec.keyauto.catalog.app.prepayment.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
    val isBtnEnabled: Boolean
)

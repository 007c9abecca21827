/*
 * Render state: progress flag, request-button enablement and the item list.
 */
package ru.welratec.keyauto.app.loan.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>
)

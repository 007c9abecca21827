/*
 * Holds the rendered screen state: the progress flag and the ordered list items.
 */
package ru.welratec.keyauto.app.cartabs.bookedcarinfo.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressBarVisible: Boolean,
    val data: List<DiffItem>,
)

/*
 * Immutable screen state: a progress flag, DiffItem list, current image index and two visibility
 * flags.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
    val currentImageIndex: Int,
    val isPurchaseRequestVisible: Boolean,
    val isCallVisible: Boolean
)

/*
 * Render state built from each feature state: three visibility flags and the items to list.
 */
package ru.welratec.keyauto.app.visitreasonsellform.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)

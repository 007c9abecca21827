/*
 * Render state Bindings rebuilds from each feature state; data holds selectable rows, one empty
 * card, or nothing.
 */
package ru.welratec.keyauto.app.carmodel.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val searchText: String,
    val data : List<DiffItem>
)

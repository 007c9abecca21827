/*
 * Render state built from feature state: three visibility flags and the list items to show.
 */
package ru.welratec.keyauto.app.dealerships.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)

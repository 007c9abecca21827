/*
 * Render state built from feature state: three visibility flags and the selectable list items.
 */
package ru.welratec.keyauto.app.transmission.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)

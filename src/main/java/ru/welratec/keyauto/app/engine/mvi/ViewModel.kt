/*
 * Render state for the engine screen: three visibility flags and the list items, all derived from
 * feature state.
 */
package ru.welratec.keyauto.app.engine.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)

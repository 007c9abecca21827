/*
 * Render state for the notifications screen: three visibility flags and the list items, including
 * the optional footer.
 */
package ru.welratec.keyauto.app.notifications.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val news: List<DiffItem>
)

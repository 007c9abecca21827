/*
 * Immutable state for the car catalog screen: loader and refresh flags, car and filter list items,
 * and an optional update time.
 */
package ru.welratec.keyauto.catalog.app.catalogcars.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val cars: List<DiffItem>,
    val filters: List<DiffItem>,
    val isAnyFilterSelected: Boolean,
    val dataUpdatedAt: Long?,
)

/*
 * A render-ready snapshot built from feature State. Its data holds city rows or a single
 * empty-state card.
 */
package ru.welratec.keyauto.app.cities.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isApplyVisible: Boolean,
    val isClearVisible: Boolean,
    val isCloseVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>
)

/*
 * Screen snapshot built by Bindings from feature state: visibility flags, search text and the rows
 * to display.
 */
package ru.welratec.keyauto.catalog.app.carmodelfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>,
    val isBtnClearVisible: Boolean
)

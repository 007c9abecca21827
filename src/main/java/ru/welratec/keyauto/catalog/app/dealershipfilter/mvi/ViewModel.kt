/*
 * Holds what the filter screen renders, rebuilt from each feature State in Bindings.
 */
package ru.welratec.keyauto.catalog.app.dealershipfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isPullToRefreshVisible: Boolean,
    val searchText:String,
    val data: List<DiffItem>,
    val isBtnClearVisible: Boolean
)

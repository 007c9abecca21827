/*
 * Holds one immutable render snapshot of the main filter screen: the list items to show,
 * visibility flags and the apply button model.
 */
package ru.welratec.keyauto.catalog.app.mainfilter.mvi

import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isClearVisible: Boolean,
    val applyBtn: FilterBtnUIModel,
)

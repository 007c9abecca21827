/*
 * Holds everything the car-brand filter screen renders: loader and clear visibility, search text,
 * list rows and the apply button state.
 */
package ru.welratec.keyauto.catalog.app.carbrandfilterold.mvi

import ru.welratec.keyauto.catalog.ui.models.FilterBtnUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isClearVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>,
    val applyBtn: FilterBtnUIModel,
)

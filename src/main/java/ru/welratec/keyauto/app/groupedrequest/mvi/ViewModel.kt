/*
 * Render state: loader flags plus the list with the header first.
 */
package ru.welratec.keyauto.app.groupedrequest.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val data: List<DiffItem>
)

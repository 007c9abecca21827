/*
 * Holds everything the search screen draws: two loader flags, the search text, the list items and
 * the time of the data update.
 */
package ru.welratec.keyauto.catalog.app.catalogsearch.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>,
    val dataUpdatedAt: Long?
)

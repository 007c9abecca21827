/*
 * This is an immutable snapshot the view renders: the loader flag, search text and list rows.
 */
package ru.welratec.keyauto.catalog.app.citydealershipfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isLoaderVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>
)

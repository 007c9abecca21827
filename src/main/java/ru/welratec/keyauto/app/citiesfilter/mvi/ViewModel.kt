/*
 * Render state for the cities filter screen, built from feature state by Bindings.
 */
package ru.welratec.keyauto.app.citiesfilter.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isLoaderVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>
)

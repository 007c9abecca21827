/*
 * Render state for the car-brand screen, built from feature state.
 */
package ru.welratec.keyauto.app.carbrand.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val searchText: String,
    val data: List<DiffItem>,
)

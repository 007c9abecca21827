/*
 * Render state for the visit-reasons screen, built from feature state by Bindings'
 * ViewModelTransformer.
 */
package ru.welratec.keyauto.app.visitreasons.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val isEmptyDatasetVisible: Boolean,
    val data: List<DiffItem>
)

/*
 * Holds the render state that Bindings derives from feature state: two loader flags and the list
 * items.
 */
package ru.welratec.keyauto.app.servicetab.finishedorders.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val isPullToRefreshVisible: Boolean,
    val data: List<DiffItem>
)

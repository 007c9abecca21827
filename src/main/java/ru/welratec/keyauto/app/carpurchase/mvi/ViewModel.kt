/*
 * Holds what the screen renders: a progress flag and the ordered item list.
 */
package ru.welratec.keyauto.app.carpurchase.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>
)

/*
 * Holds what the view renders: progress, button state and list items.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>
)

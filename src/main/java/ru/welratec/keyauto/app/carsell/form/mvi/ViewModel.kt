/*
 * The render state the form screen gets from each feature state.
 */
package ru.welratec.keyauto.app.carsell.form.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>,
    val visitReason: String?
)

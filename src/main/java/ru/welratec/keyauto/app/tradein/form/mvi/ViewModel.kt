/*
 * Render state for the screen: a progress flag plus ordered adapter items, empty until car info is
 * loaded.
 */
package ru.welratec.keyauto.app.tradein.form.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
)

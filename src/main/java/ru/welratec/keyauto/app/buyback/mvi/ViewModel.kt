/*
 * What the buy-back view renders, rebuilt by Bindings from each feature state.
 */
package ru.welratec.keyauto.app.buyback.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnEnabled: Boolean,
    val data: List<DiffItem>
)

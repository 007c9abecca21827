/*
 * What the bonus info view renders: a progress flag and list items.
 */
package ru.welratec.keyauto.app.bonustabs.bonusinfo.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>
)

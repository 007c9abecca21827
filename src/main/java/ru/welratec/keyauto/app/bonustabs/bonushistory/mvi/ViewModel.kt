/*
 * Screen state built from the feature state: a progress flag, the list rows and an
 * empty-placeholder flag.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
    val isEmptyDatasetVisible: Boolean
)

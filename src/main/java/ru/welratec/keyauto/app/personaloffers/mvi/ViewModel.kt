/*
 * Screen state built from the feature state: progress, list items and button visibility.
 */
package ru.welratec.keyauto.app.personaloffers.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val data: List<DiffItem>,
    val isButtonsVisible: Boolean,
    val isBtnCallVisible: Boolean
)

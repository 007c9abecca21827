/*
 * Immutable state pairing diffable list items with flags and a label that control button
 * visibility, enablement and text.
 */
package ru.welratec.keyauto.app.activerecommendations.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isButtonsVisible: Boolean,
    val isBtnCallVisible: Boolean,
    val btnAcceptText: String,
    val isBtnRejectEnabled: Boolean,
    val isBtnAcceptEnabled: Boolean
)

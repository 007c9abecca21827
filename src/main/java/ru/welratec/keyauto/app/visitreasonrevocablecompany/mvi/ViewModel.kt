/*
 * Immutable screen state that pairs the list items to render with the label and the visibility and
 * enabled flags of the call, accept and reject buttons.
 */
package ru.welratec.keyauto.app.visitreasonrevocablecompany.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val data: List<DiffItem>,
    val isButtonsVisible: Boolean,
    val isBtnCallVisible: Boolean,
    val btnAcceptText: String,
    val isBtnRejectEnabled: Boolean,
    val isBtnAcceptEnabled: Boolean
)

/*
 * Render data for the form: progress, submit-button state, list items and button visibility.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(
    val isProgressVisible: Boolean,
    val isBtnCreateRequestEnabled: Boolean,
    val data: List<DiffItem>,
    val showButtons: Boolean
)

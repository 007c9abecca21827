package ru.welratec.keyauto.auth.ui.models

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * UI Model of the view, displays the current ui state for enter pin code
 *
 * @property code current entered pin code
 * @property isError is there an error
 */
class PinCodeStateUIModel(val code: String, val isError: Boolean) : DiffItem {

    /**
     * Any two pin code states count as the same item, so only their contents are compared.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is PinCodeStateUIModel
    }

    /**
     * True only when both the entered code and the error flag match.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem is PinCodeStateUIModel) {
            if (code == newItem.code && isError == newItem.isError) {
                return true
            }
        }
        return false
    }
}

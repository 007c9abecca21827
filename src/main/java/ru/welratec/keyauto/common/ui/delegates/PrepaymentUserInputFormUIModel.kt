/*
 * Packs a prepayment form's field values and per-field error texts into one diffing list item,
 * whose content counts as changed whenever any field or error text differs.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PrepaymentUserInputFormUIModel(
    val visitDate: String,
    val passportData: String,
    val isInsuranceChecked: Boolean,
    val isLoanChecked: Boolean,
    val email: String,
    val visitDateError: String? = null,
    val emailError: String? = null,
) : DiffItem {

    /**
     * Any other instance of this class counts as the same item, so edits rebind the existing row
     * instead of replacing it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PrepaymentUserInputFormUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is PrepaymentUserInputFormUIModel &&
            visitDate == newItem.visitDate &&
            passportData == newItem.passportData &&
            isInsuranceChecked == newItem.isInsuranceChecked &&
            isLoanChecked == newItem.isLoanChecked &&
            email == newItem.email &&
            visitDateError == newItem.visitDateError &&
            emailError == newItem.emailError
}

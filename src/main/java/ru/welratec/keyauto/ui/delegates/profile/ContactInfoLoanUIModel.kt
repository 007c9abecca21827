/*
 * Holds the loan contact row's values, where a null error means there is no message; any two
 * instances count as the same item, so the row updates in place.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ContactInfoLoanUIModel(
    val name: String,
    val nameError: String?,
    val number: String,
    val email: String,
    val emailError: String?,
    val isValidated: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ContactInfoLoanUIModel
    override fun areContentsTheSame(newItem: DiffItem) = newItem is ContactInfoLoanUIModel && newItem == this
}

/*
 * Holds the purchase contact row's values, where a null nameError means there is no message; any
 * two instances count as the same item, so the row updates in place.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ContactShortInfoPurchaseUIModel(
    val name: String,
    val nameError: String?,
    val number: String,
    val isValidated: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ContactShortInfoPurchaseUIModel
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is ContactShortInfoPurchaseUIModel && newItem == this
}

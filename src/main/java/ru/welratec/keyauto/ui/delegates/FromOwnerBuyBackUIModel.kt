/*
 * Model for the single buyback-from-owner form row: any two instances count as the same row, and
 * contents compare through ==.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FromOwnerBuyBackUIModel(
    val numberOfOwners: String,
    val mileage: String,
    val mileageError: String?
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FromOwnerBuyBackUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FromOwnerBuyBackUIModel && newItem == this
    }
}

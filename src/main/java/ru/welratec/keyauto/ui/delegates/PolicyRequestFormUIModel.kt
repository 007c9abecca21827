/*
 * Holds the form row's state for list diffing, with all four fields used to decide whether the row
 * needs rebinding.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PolicyRequestFormUIModel(
    val policyType: InsurancePolicyType,
    val city: String,
    val dealership: String,
    val carName: String
) : DiffItem {

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PolicyRequestFormUIModel
                && policyType == newItem.policyType
                && city == newItem.city
                && carName == newItem.carName
                && dealership == newItem.dealership

    }

    /**
     * Any two form models count as the same row, so a change in their fields leads to a rebind
     * rather than a remove and insert.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PolicyRequestFormUIModel
}

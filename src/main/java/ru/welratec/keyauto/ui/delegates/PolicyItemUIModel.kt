/*
 * Holds the display data of one policy card as read by PolicyItemDelegate, and its DiffItem checks
 * decide how list updates compare two items.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * A needRenewDays value below zero is shown as an expired policy. The delegate does not read
 * showArrow, polisNumber or polisSeries.
 */
data class PolicyItemUIModel(
    val id: String,
    val policyType: InsurancePolicyType,
    val insuranceCompany: String,
    val polisNumber: String,
    val polisSeries: String,
    val policyDateStart: String,
    val policyDateEnd: String,
    val showArrow: Boolean,
    val needRenew: Boolean,
    val needRenewDays: Int
) : DiffItem {
    /**
     * Returns true for any other PolicyItemUIModel whatever its id, so two policy items always
     * count as the same item, and differences show up only through areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is PolicyItemUIModel
    }

    /**
     * All fields are compared, so a change in any of them is reported as a content change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PolicyItemUIModel
                && id == newItem.id
                && policyType == newItem.policyType
                && insuranceCompany == newItem.insuranceCompany
                && policyDateStart == newItem.policyDateStart
                && policyDateEnd == newItem.policyDateEnd
                && polisNumber == newItem.polisNumber
                && polisSeries == newItem.polisSeries
                && showArrow == newItem.showArrow
                && needRenew == newItem.needRenew
                && needRenewDays == newItem.needRenewDays
    }
}

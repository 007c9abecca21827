/*
 * Holds the entered insurance policy details as a list item and tells the list differ how to
 * compare two versions of it.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PolicyAddFormUIModel(
    val insuranceCompanyName: String,
    val carName: String,
    val polisNumber: String,
    val polisSeries: String,
    val policyType: InsurancePolicyType,
    val policyStartDate: String,
    val policyEndDate: String,
) : DiffItem {
    /**
     * Any two PolicyAddFormUIModel values count as the same item, so the form is treated as one
     * row that is updated in place when its contents differ.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PolicyAddFormUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is PolicyAddFormUIModel &&
            insuranceCompanyName == newItem.insuranceCompanyName &&
            policyType == newItem.policyType &&
            carName == newItem.carName &&
            policyStartDate == newItem.policyStartDate &&
            policyEndDate == newItem.policyEndDate &&
            polisNumber == newItem.polisNumber &&
            polisSeries == newItem.polisSeries
}

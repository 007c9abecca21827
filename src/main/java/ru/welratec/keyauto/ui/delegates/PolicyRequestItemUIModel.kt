/*
 * Carries the id and display strings of one policy request row. Any two of these models count as
 * the same item, so the diff then compares the id and all four strings to decide whether the row
 * has changed.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PolicyRequestItemUIModel(
    val id: Long,
    val policyType: String,
    val policyRequestStatus: String,
    val dealership: String,
    val statusDisplay: String
): DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PolicyRequestItemUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PolicyRequestItemUIModel
                && newItem.id == id
                && newItem.policyType == policyType
                && newItem.policyRequestStatus == policyRequestStatus
                && newItem.dealership == dealership
                && newItem.statusDisplay == statusDisplay
    }

}

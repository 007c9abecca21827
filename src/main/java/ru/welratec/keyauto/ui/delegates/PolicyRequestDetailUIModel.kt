/*
 * Holds display strings for one policy request row and tells the list diffing how to compare rows.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

// Модель для деталей заявки на страховку
data class PolicyRequestDetailUIModel(
    var policyType: String,
    var policyRequestStatus: String,
    val carName: String,
    val city: String,
    val dealership: String,
    val statusDisplay: String,
): DiffItem {
    /**
     * Any two instances of this model count as the same item, so field changes arrive as content
     * updates rather than a remove and insert.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PolicyRequestDetailUIModel
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Compares every field except policyRequestStatus; the shown status comes from
        // statusDisplay.
        return newItem is PolicyRequestDetailUIModel && policyType == newItem.policyType &&
                carName == newItem.carName &&
                city == newItem.city &&
                dealership == newItem.dealership &&
                statusDisplay == newItem.statusDisplay
    }
}

/*
 * Carries the visibility flags of the service-action row that CarServiceActionsDelegate shows, all
 * defaulting to visible.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarServiceActionsUIModel(
    val isInsuranceActionVisible: Boolean = true,
    val isValuationActionVisible: Boolean = true,
    val isSellActionVisible: Boolean = true
) : DiffItem {

    /**
     * Matched by type alone, so whether the row changed is decided by the flag check below; equals
     * stays reference-based because this is not a data class.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarServiceActionsUIModel

    /**
     * Two instances count as equal content only when all their visibility flags match.
     */
    override fun areContentsTheSame(newItem: DiffItem) = newItem is CarServiceActionsUIModel &&
        newItem.isInsuranceActionVisible == isInsuranceActionVisible &&
        newItem.isValuationActionVisible == isValuationActionVisible &&
        newItem.isSellActionVisible == isSellActionVisible
}

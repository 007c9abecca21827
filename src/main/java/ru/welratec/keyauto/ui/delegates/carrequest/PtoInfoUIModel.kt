/*
 * Carries the unformatted prepayment amount and the two discount strings that
 * CarRequestPtoDelegate formats for display.
 */
package ru.welratec.keyauto.ui.delegates.carrequest

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PtoInfoUIModel(
    val prepaymentAmount: String,
    val prepaymentWorkDiscount: String,
    val prepaymentMaterialsDiscount: String
) : DiffItem {

    /**
     * Any two PtoInfoUIModel instances count as the same item, so new values update the existing
     * row in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is PtoInfoUIModel

    /**
     * Compares all three fields by hand.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is PtoInfoUIModel &&
                prepaymentAmount == newItem.prepaymentAmount &&
                prepaymentWorkDiscount == newItem.prepaymentWorkDiscount &&
                prepaymentMaterialsDiscount == newItem.prepaymentMaterialsDiscount
}

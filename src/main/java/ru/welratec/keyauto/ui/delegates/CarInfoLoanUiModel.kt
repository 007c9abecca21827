/*
 * Row model keyed by carId: equal carIds mean the same item, and because == is identity here,
 * every new instance counts as changed content.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarInfoLoanUiModel(
    val carId: Long,
    val carBrand: String,
    val carModel: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CarInfoLoanUiModel && carId == newItem.carId

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarInfoLoanUiModel && newItem == this
}

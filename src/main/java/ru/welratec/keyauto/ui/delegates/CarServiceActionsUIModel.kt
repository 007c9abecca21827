package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarServiceActionsUIModel(
    val isInsuranceActionVisible: Boolean = true,
    val isValuationActionVisible: Boolean = true,
    val isSellActionVisible: Boolean = true
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarServiceActionsUIModel

    /**
     * Any two instances count as equal content, so a change in the visibility flags alone is not
     * reported as a content change.
     */
    override fun areContentsTheSame(newItem: DiffItem) = newItem is CarServiceActionsUIModel
}

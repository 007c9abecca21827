/*
 * Models an alert row for a prepaid service order in a diffed list, keyed by the order's id.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class AlertPtoDelegateUIModel(
    val prepaidServiceOrderId: Long,
    val prepaidServiceOrderNumber: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is AlertPtoDelegateUIModel &&
            prepaidServiceOrderId == newItem.prepaidServiceOrderId

    /**
     * Same id but a changed number makes the list rebind the existing row rather than replace it.
     */
    override fun areContentsTheSame(newItem: DiffItem) = newItem is AlertPtoDelegateUIModel &&
            prepaidServiceOrderId == newItem.prepaidServiceOrderId &&
            prepaidServiceOrderNumber == newItem.prepaidServiceOrderNumber
}

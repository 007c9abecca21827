/*
 * Holds the finished requests shown as one horizontal row and tells the differ how to compare two
 * versions of that row.
 */
package ru.welratec.keyauto.ui.delegates.order

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.CarFinishedRequestUIModel

data class FinishedOrderListUIModel(
    val finishedOrders: List<CarFinishedRequestUIModel>
) : DiffItem {

    /**
     * Any two instances count as the same item, so the differ treats the row as one item whose
     * contents may change.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FinishedOrderListUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is FinishedOrderListUIModel) return false
        if (finishedOrders.size != newItem.finishedOrders.size) return false

        // Contents match only when both lists have the same length and each pair at the same index
        // matches by identity and by contents. Order counts, so [A, B] against [B, A] reports a
        // change.
        val diff = finishedOrders.indices.any { i ->
            !finishedOrders[i].areItemsTheSame(newItem.finishedOrders[i]) ||
                    !finishedOrders[i].areContentsTheSame(newItem.finishedOrders[i])
        }

        return !diff
    }
}

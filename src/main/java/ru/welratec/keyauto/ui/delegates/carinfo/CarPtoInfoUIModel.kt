/*
 * Holds one car's prepaid-service details as already formatted strings, as a list item. Its diff
 * callbacks let the adapter match it against the previous list.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarPtoInfoUIModel(
    val prepaidOrderId: Long,
    val toNum: Int,
    val contract: String,
    val term: String,
    val prepaymentAmount: String,
    val generalBalance: String,
    val address: String,
    val prepaymentDiscount: String,
    val servicePrepaidNumbers: List<Int>
) : DiffItem {

    /**
     * Any other CarPtoInfoUIModel counts as the same item, even with a different prepaidOrderId,
     * so such a change is reported as a content change.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarPtoInfoUIModel

    /**
     * Data-class equality compares all nine fields, including servicePrepaidNumbers element by
     * element.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarPtoInfoUIModel && this == newItem
}

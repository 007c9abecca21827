/*
 * Holds the four display strings of the sell-request card for the diff-based list. Any two
 * instances count as the same item, and only their texts decide whether the contents changed.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarSellRequestDetailUIModel(
    val carName: String,
    val city: String,
    val dealership: String,
    val date: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // No identity field is checked, so the list treats every instance as the same slot and a
        // new instance updates that slot in place.
        return newItem is CarSellRequestDetailUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarSellRequestDetailUIModel &&
                carName == newItem.carName &&
                city == newItem.city &&
                dealership == newItem.dealership &&
                date == newItem.date
    }

}

/*
 * Holds six optional buyback car fields for one row. Any two instances are the same row, and since
 * == here is identity, each new instance counts as changed content.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarInfoBuyBackUIModel(
    val brand: String?,
    val model: String?,
    val year: String?,
    val generation: String?,
    val modifications: String?,
    val equipment: String?,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CarInfoBuyBackUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarInfoBuyBackUIModel && newItem == this
}

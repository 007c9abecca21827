/*
 * Single car-name row: any two instances are the same item, and content changes only when carName
 * differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CarNameUIModel(
    val carName: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarNameUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarNameUIModel && this.carName == newItem.carName
}

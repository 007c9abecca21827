/*
 * Row model for a service item. areItemsTheSame is true for any other instance of this type, so
 * diffing treats such rows as the same item and uses data-class equality across all six fields to
 * decide whether a row must be rebound.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarInfoServiceItemUIModel(
    val tag: String?,
    val serviceItemTypeTitle: String,
    val serviceItemTypeIcon: Int,
    val title: String,
    val additionalInfo: String,
    val price: String,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarInfoServiceItemUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem is CarInfoServiceItemUIModel) {
            return this == newItem
        } else {
            return false
        }
    }
}

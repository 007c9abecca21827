/*
 * Garage car entry for the radio list. Any two entries count as the same item, so a changed carId
 * or isChecked is reported as a content change, not as a different item.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class GarageRadioUIItem(
    val carId: Long,
    val name: String,
    val carNumber: String,
    val regionNumber: String,
    val isChecked: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is GarageRadioUIItem

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is GarageRadioUIItem &&
            carId == newItem.carId &&
            name == newItem.name &&
            carNumber == newItem.carNumber &&
            regionNumber == newItem.regionNumber &&
            isChecked == newItem.isChecked


}

/*
 * Data model for the car info header row. Any two instances are treated as the same row. Content
 * equality compares all six fields, which matches what the data class's generated equals would do.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarInfoUIModel(
    val carName: String,
    val sum: String,
    val mileage: String,
    val mileageDate: String,
    val image: String,
    val selectedFilter: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarInfoUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is CarInfoUIModel &&
            carName == newItem.carName &&
            sum == newItem.sum &&
            mileage == newItem.mileage &&
            mileageDate == newItem.mileageDate &&
            image == newItem.image &&
            selectedFilter == newItem.selectedFilter
}

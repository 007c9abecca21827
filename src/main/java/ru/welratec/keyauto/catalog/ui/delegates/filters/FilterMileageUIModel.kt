/*
 * Describes one mileage filter row for diffing. The tag alone decides whether two models are the
 * same row, while both values and both hints decide whether that row must be rebound.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterMileageUIModel(
    val tag: String,
    val mileageLower: String,
    val mileageUpper: String,
    val hintLower: String = "Пробег от",
    val hintUpper: String = "до",
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterMileageUIModel
                && tag == newItem.tag
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterMileageUIModel
                && mileageLower == newItem.mileageLower
                && mileageUpper == newItem.mileageUpper
                && hintLower == newItem.hintLower
                && hintUpper == newItem.hintUpper
    }
}

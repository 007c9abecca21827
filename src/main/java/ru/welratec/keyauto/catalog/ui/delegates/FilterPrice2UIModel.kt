/*
 * Carries the lower and upper mileage and price bounds of a filter row, as strings, for a list
 * that diffs its items through DiffItem.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterPrice2UIModel(
    val mileageLower: String,
    val mileageUpper: String,
    val priceLower: String,
    val priceUpper: String,
) : DiffItem {
    /**
     * Any two instances of this type count as the same item, whatever their bounds, so a change in
     * a bound is only a content change.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterPrice2UIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterPrice2UIModel &&
            mileageLower == newItem.mileageLower &&
            mileageUpper == newItem.mileageUpper &&
            priceLower == newItem.priceLower &&
            priceUpper == newItem.priceUpper
    }
}

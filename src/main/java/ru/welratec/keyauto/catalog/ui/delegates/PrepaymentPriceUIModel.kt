/*
 * Wraps an already formatted price string as one list row.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PrepaymentPriceUIModel(
    val price: String
) : DiffItem {

    /**
     * Any other instance of this class counts as the same item whatever its price; only the
     * content check compares price.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is PrepaymentPriceUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PrepaymentPriceUIModel &&
                price == newItem.price
    }
}

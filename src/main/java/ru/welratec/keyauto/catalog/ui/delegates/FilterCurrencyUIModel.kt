/*
 * Holds one price range filter row, its two typed bounds and their hints, for list diffing.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterCurrencyUIModel(
    val tag: String,
    val priceLower: String,
    val priceUpper: String,
    val hintLower: String = "Цена от",
    val hintUpper: String = "до"
) : DiffItem {
    /**
     * The tag identifies the row, so edits to the prices update the row in place and do not
     * replace it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterCurrencyUIModel &&
                tag == newItem.tag
    }

    /**
     * The tag is left out here because areItemsTheSame has already matched it. A change to either
     * price or either hint counts as changed content.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterCurrencyUIModel &&
                priceLower == newItem.priceLower &&
                priceUpper == newItem.priceUpper &&
                hintLower == newItem.hintLower &&
                hintUpper == newItem.hintUpper
    }
}

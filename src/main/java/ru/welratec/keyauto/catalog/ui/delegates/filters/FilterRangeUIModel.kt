/*
 * Describes one range filter row for list diffing: the row's identity is its tag, and its contents
 * are the two values and the two hints.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterRangeUIModel(
    val tag: String,
    val valueLower: String,
    val valueUpper: String,
    val hintLower: String,
    val hintUpper: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterRangeUIModel && tag == newItem.tag
    }

    /**
     * The tag is not compared here, so a model whose valueLower changes under the same tag counts
     * as the same row with changed contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterRangeUIModel &&
                valueLower == newItem.valueLower &&
                valueUpper == newItem.valueUpper &&
                hintLower == newItem.hintLower &&
                hintUpper == newItem.hintUpper
    }
}

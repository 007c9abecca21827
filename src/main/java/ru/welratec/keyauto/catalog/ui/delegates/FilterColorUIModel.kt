/*
 * Holds what one colour option shows (tag, hex, checked state) and how list diffing compares it.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterColorUIModel(
    val tag: String?,
    val colorHex: String,
    val isChecked: Boolean
) : DiffItem {
    /**
     * Any two colour models count as the same item, so only areContentsTheSame tells them apart,
     * by tag, check state and hex.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterColorUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterColorUIModel &&
                tag == newItem.tag &&
                isChecked == newItem.isChecked &&
                colorHex == newItem.colorHex
    }
}

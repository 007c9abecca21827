/*
 * Holds a car-colour table row: a title, a colour name and the hex string the delegate parses for
 * the swatch.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TableCarColorUIModel(
    val tag: String?,
    val title: String,
    val colorHex: String,
    val colorName: String
) : DiffItem {

    /**
     * Every instance matches every other as the same row, so only the four-field content check
     * decides whether a row changed.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is TableCarColorUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is TableCarColorUIModel &&
                tag == newItem.tag && title == newItem.title &&
                colorHex == newItem.colorHex && colorName == newItem.colorName
    }
}

/*
 * Model for one filter row, with an optional tag, a label and a display string of values; any two
 * rows count as the same item, and contents match field by field.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterListItemUIModel(
    val tag: String?,
    val name: String,
    val values: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterListItemUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterListItemUIModel
                && tag == newItem.tag
                && name == newItem.name
                && values == newItem.values
    }
}

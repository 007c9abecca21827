/*
 * Model for a filter row in the list.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterListItemUIModel(
    val tag: String?,
    val name: String,
    val values: String
) : DiffItem {
    /**
     * Identity is by type only, so rows are matched without using tag, and a change to any field
     * counts as new content.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FilterListItemUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is FilterListItemUIModel && tag == newItem.tag
            && name == newItem.name
            && values == newItem.values

}

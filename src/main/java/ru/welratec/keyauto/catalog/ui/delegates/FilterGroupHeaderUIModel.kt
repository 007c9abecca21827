/*
 * Model for a filter group header row; any two headers count as the same list item, and their
 * contents match only when names are equal.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterGroupHeaderUIModel(val name: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterGroupHeaderUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterGroupHeaderUIModel
                && name == newItem.name
    }
}

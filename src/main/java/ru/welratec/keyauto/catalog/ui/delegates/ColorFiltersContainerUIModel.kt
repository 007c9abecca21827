/*
 * Groups a list of filter items under one id so that a diffing adapter can treat them as a single
 * row. The row is the same item when the ids match. It is unchanged only when every child,
 * compared by position, is the same item with the same content.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ColorFiltersContainerUIModel(
    val id: Long,
    val filterListItems: List<DiffItem>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ColorFiltersContainerUIModel
                && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ColorFiltersContainerUIModel) return false

        // Lists of different length differ at once, which keeps the indices valid for both lists.
        if (filterListItems.size != newItem.filterListItems.size) return false

        var itemContentAreSame = true
        for (i in filterListItems.indices) {
            if (!filterListItems[i].areItemsTheSame(newItem.filterListItems[i])
                || !filterListItems[i].areContentsTheSame(newItem.filterListItems[i])
            ) {
                itemContentAreSame = false
            }
        }

        return id == newItem.id && itemContentAreSame
    }
}

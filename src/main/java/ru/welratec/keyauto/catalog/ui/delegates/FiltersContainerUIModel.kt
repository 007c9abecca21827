/*
 * Container model that holds an id and the ordered child filter items. Two containers are the same
 * item when their ids match, and have the same contents only when every child pair, compared
 * position by position, is the same item with the same contents.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal data class FiltersContainerUIModel(
    val id: Long,
    val filterListItems: List<DiffItem>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? FiltersContainerUIModel ?: return false
        return id == item.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? FiltersContainerUIModel ?: return false
        // Lists of different length count as changed at once, before any child is compared.
        if (filterListItems.size != item.filterListItems.size) return false
        var hasBeenChanged = false
        filterListItems.indices.forEach {
            if (!filterListItems[it].areItemsTheSame(item.filterListItems[it])
                || !filterListItems[it].areContentsTheSame(item.filterListItems[it])
            ) {
                hasBeenChanged = true
            }
        }
        return id == item.id && !hasBeenChanged
    }
}

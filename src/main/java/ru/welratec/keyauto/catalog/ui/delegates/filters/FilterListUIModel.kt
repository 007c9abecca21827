/*
 * Wraps the filter list as one diffable row that counts as changed when any filter changes.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterListUIModel(
    val filters: List<DiffItem>,
): DiffItem {

    /**
     * Only one such row is expected, so any two instances are the same item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is FilterListUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is FilterListUIModel) return false
        if (filters.size != newItem.filters.size) return false
        // Compares pairwise by index, so reordered filters count as changed.
        return filters.indices.all { i ->
            filters[i].areItemsTheSame(newItem.filters[i]) && filters[i].areContentsTheSame(newItem.filters[i])
        }
    }

}

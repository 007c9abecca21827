/*
 * Describes one horizontal filter row for list diffing. Two rows are the same item when their tags
 * match. Their contents match only when the tags match and the filters agree pairwise, in order,
 * both as the same item and as the same contents.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class HorizontalFiltersUIModel(val tag: String, val filters: List<DiffItem>) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is HorizontalFiltersUIModel && tag == newItem.tag

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is HorizontalFiltersUIModel
            || filters.size != newItem.filters.size
        ) return false
        var themesIsEquals = true
        for (i in filters.indices) {
            if (!filters[i].areItemsTheSame(newItem.filters[i]) ||
                !filters[i].areContentsTheSame(newItem.filters[i])
            ) {
                themesIsEquals = false
            }
        }
        return tag == newItem.tag &&
                themesIsEquals
    }
}

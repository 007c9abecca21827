/*
 * Holds one filter container for diffing. Items match by id, and contents match only when the ids
 * are equal and every child pair, in order, matches by identity and by content.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FiltersContainer2UIModel(
    val id: Long,
    val filterListItems: List<DiffItem>
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FiltersContainer2UIModel && this.id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is FiltersContainer2UIModel) return false
        else if (this.filterListItems.size != newItem.filterListItems.size) return false
        // Set to true once any child pair differs. For example, a second child with another id
        // makes the result false.
        var isEquals = false
        for (i in filterListItems.indices) {
            if (!this.filterListItems[i].areItemsTheSame(newItem.filterListItems[i])) isEquals = true else if (!this.filterListItems[i].areContentsTheSame(
                    newItem.filterListItems[i]
                )
            ) isEquals = true
        }
        return this.id == newItem.id && !isEquals
    }
}

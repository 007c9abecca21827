/*
 * Holds a filters count for a row in a diffed list. Any two instances are the same item, and their
 * content differs only when the count differs.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class Filters2UIModel(
    val filtersCount: Int,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is Filters2UIModel
    }
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is Filters2UIModel &&
            filtersCount == newItem.filtersCount
    }
}

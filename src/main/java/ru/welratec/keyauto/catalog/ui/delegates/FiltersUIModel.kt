/*
 * Selectable filter option keyed by tag: options with equal tags are the same item, and their
 * contents differ when the name or the selected flag differs.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FiltersUIModel(
    val tag: String,
    val name: String,
    val selected: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? FiltersUIModel ?: return false
        return tag == item.tag
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? FiltersUIModel ?: return false
        return tag == item.tag && selected == item.selected && name == item.name
    }
}

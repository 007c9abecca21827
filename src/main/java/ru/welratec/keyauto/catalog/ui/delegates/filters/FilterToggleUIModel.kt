/*
 * Describes one toggle filter row for list diffing: rows match by key, and their contents match
 * only when tag, key, title and isSelected are all equal.
 */
package ru.welratec.keyauto.catalog.ui.delegates.filters

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterToggleUIModel(
    val key: String,
    val tag: String,
    val title: String,
    val isSelected: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterToggleUIModel && key == newItem.key
    }

    /**
     * A change in isSelected alone marks the contents as changed, so the row is rebound with its
     * new selected state.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterToggleUIModel &&
                tag == newItem.tag &&
                key == newItem.key &&
                title == newItem.title &&
                isSelected == newItem.isSelected
    }
}

/*
 * Row model for a collapsible title with text lines, giving a diffing adapter its two equality
 * checks.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CollapsableInfoUIModel(
    val id: String,
    val title: String,
    val content: List<String>,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // An id of "-1" never counts as the same item, not even against itself.
        return newItem is CollapsableInfoUIModel && id != "-1" && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CollapsableInfoUIModel && id == newItem.id &&
            title == newItem.title && content == newItem.content
    }
}

/*
 * Selectable list entry keyed by a numeric id, carrying a display name and a selection flag for a
 * diffing adapter.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class SelectableListItemOldUIModel(
    val id: Long,
    val name: String,
    val isSelected: Boolean
) : DiffItem {
    /**
     * Identity rests on id alone, so a renamed entry with the same id is updated in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is SelectableListItemOldUIModel && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is SelectableListItemOldUIModel &&
            (id == newItem.id && name == newItem.name && isSelected == newItem.isSelected)
}

/*
 * Model for a selectable filter chip.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FiltersUIModel(
    val tag: String,
    val name: String,
    val selected: Boolean
) : DiffItem {
    /**
     * Chips are identified by tag, so toggling selected counts as a content change of the same
     * item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is FiltersUIModel && tag == newItem.tag

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is FiltersUIModel && tag == newItem.tag && selected == newItem.selected && name== newItem.name

}

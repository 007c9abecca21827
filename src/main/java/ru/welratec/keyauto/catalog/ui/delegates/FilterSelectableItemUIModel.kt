/*
 * Describes one selectable filter option. Its tag decides item identity in list diffing, while its
 * name and selection state decide whether its content changed.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class FilterSelectableItemUIModel(
    val tag: String?,
    val name: String,
    var isSelected: Boolean,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Two options whose tags are both null count as the same item.
        return newItem is FilterSelectableItemUIModel && tag == newItem.tag
    }
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is FilterSelectableItemUIModel &&
            tag == newItem.tag &&
            name == newItem.name &&
            isSelected == newItem.isSelected
    }
}

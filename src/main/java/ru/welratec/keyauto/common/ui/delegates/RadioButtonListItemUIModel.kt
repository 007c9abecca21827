/*
 * Describes one named radio option and its selection state for a diffing list, keyed by name.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RadioButtonListItemUIModel(
    val name: String,
    val isSelected: Boolean,
) : DiffItem {
    /**
     * Two options with the same name count as one item, even if their selection differs.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RadioButtonListItemUIModel && name == newItem.name
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RadioButtonListItemUIModel && name == newItem.name && isSelected == newItem.isSelected
    }
}

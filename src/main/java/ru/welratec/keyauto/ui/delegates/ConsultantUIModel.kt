/*
 * Holds one consultant entry in a list, and lets the differ match entries by id and spot changes
 * in their shown fields.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ConsultantUIModel(
        val id: Long,
        val name: String,
        val avatar: String,
        val isSelected: Boolean
) : DiffItem {

    /**
     * Identity rests on id alone, so a renamed consultant is updated in place rather than swapped
     * out.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ConsultantUIModel &&
                (id == newItem.id)
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is ConsultantUIModel &&
                (id == newItem.id && name == newItem.name && avatar == newItem.avatar && isSelected == newItem.isSelected)
    }
}

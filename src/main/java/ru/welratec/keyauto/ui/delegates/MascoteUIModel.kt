/*
 * Holds an icon value and two texts for a mascot row. Any two are the same item, and contents
 * match when all three fields are equal.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class MascoteUIModel(
    val mascoteIcon: Int,
    val title: String,
    val subTitle: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is MascoteUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is MascoteUIModel && newItem == this
    }
}

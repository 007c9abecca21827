/*
 * A header row model carrying only a name; any two headers are the same item, and they differ in
 * content only when the names differ.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class SectionHeaderUIModel(
    val name: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is SectionHeaderUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is SectionHeaderUIModel &&
            name == newItem.name
}

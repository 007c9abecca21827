/*
 * Holds one labelled value row. Any two such rows count as the same item, and their contents
 * differ when tag, title or content differ.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class LastVisitFieldUIModel(
    val tag: String?,
    val title: String,
    val content: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is LastVisitFieldUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is LastVisitFieldUIModel &&
                tag == newItem.tag &&
                title == newItem.title &&
                content == newItem.content
    }
}

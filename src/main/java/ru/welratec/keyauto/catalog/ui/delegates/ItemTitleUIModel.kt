/*
 * Any two title models count as the same item, while tag and title decide whether their contents
 * match, so a new title arrives as a content update.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ItemTitleUIModel(val tag: String?, val title: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ItemTitleUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ItemTitleUIModel &&
                tag == newItem.tag &&
                title == newItem.title
}

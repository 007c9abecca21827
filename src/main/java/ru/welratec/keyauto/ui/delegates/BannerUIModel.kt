/*
 * Holds a banner message as a diffable list item: any banner matches another banner, and its
 * content changes only when the text differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class BannerUIModel(
    val msg: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is BannerUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is BannerUIModel && msg == newItem.msg
}

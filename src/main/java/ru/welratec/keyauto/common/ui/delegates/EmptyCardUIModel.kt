/*
 * Empty-state card data with its diff rules: any two empty cards count as the same item, and they
 * differ only when the title, content or icon changes.
 */
package ru.welratec.keyauto.common.ui.delegates

import androidx.annotation.DrawableRes
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class EmptyCardUIModel(
    val title: String,
    val content: String,
    @DrawableRes val icon: Int
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is EmptyCardUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is EmptyCardUIModel &&
            title == newItem.title &&
            content == newItem.content &&
            icon == newItem.icon
}

/*
 * A price row model: all such rows count as the same item, and content equality compares text and
 * price but not isCommentText.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RecommendationItemUIModel(
    val text: String, // item name
    val price: Double?, // item price
    val isCommentText: Boolean? = null,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationItemUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationItemUIModel && text == newItem.text && price == newItem.price
    }
}

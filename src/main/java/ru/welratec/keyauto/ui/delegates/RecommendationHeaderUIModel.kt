/*
 * Holds the text of a recommendation list header; any two headers count as the same item, and
 * their contents match only when the texts are equal.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RecommendationHeaderUIModel(
    val text: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationHeaderUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationHeaderUIModel && this.text == newItem.text
    }
}

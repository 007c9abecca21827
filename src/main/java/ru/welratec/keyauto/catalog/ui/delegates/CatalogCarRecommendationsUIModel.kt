/*
 * Describes one recommendations block for list diffing. Identity is the id alone, while contents
 * match only when ids match and both lists are pairwise equal.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CatalogCarRecommendationsUIModel(
    val id: Long,
    val recommendations: List<DiffItem>
): DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CatalogCarRecommendationsUIModel && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CatalogCarRecommendationsUIModel
                && recommendations.size == newItem.recommendations.size
                && (0 until recommendations.size).none {
                    !recommendations[it].areItemsTheSame(newItem.recommendations[it]) || !recommendations[it].areContentsTheSame(newItem.recommendations[it])
                } && id == newItem.id
    }
}

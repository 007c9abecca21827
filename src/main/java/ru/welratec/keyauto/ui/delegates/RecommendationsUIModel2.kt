/*
 * Holds one recommendations row: a current addition name, count and total beside a suggested name,
 * count and total, plus the rules a diffing adapter uses to compare rows.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RecommendationsUIModel2(
    val additionName: String,
    val additionsCount: Int,
    val total: String,
    val suggestedAdditionName: String,
    val suggestedAdditionsCount: Int,
    val suggestedTotal: String
) : DiffItem {
    /**
     * Every instance counts as the same item, so a diff sees any change as a content update of one
     * row.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is RecommendationsUIModel2

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationsUIModel2 &&
                additionName == newItem.additionName &&
                additionsCount == newItem.additionsCount &&
                total == newItem.total &&
                suggestedAdditionName == newItem.suggestedAdditionName &&
                suggestedAdditionsCount == newItem.suggestedAdditionsCount &&
                suggestedTotal == newItem.suggestedTotal
    }
}

/*
 * Data for a recommendation summary card: the addition name, how many additions there are, the
 * total and the selected total as strings, and the isAdvices flag. All such models count as the
 * same item, and content equality compares every field.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RecommendationsUIModel(
    val additionName: String,
    val additionsCount: Int,
    val total: String,
    val selectedTotal: String,
    val isAdvices: Boolean,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationsUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RecommendationsUIModel &&
            additionName == newItem.additionName &&
            additionsCount == newItem.additionsCount &&
            total == newItem.total &&
            selectedTotal == newItem.selectedTotal &&
            isAdvices == newItem.isAdvices
    }
}

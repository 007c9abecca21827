/*
 * A diffable list item whose only field, id, serves as both its identity and its content.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarRecommendationsAllUIModel(val id: Long) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarRecommendationsAllUIModel && id == newItem.id
    }

    /**
     * With id as the only field, an unchanged identity always means unchanged content.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarRecommendationsAllUIModel && id == newItem.id
    }
}

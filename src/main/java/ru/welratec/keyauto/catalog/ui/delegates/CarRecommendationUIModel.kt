/*
 * Data for one recommendation card. Two cards are the same item when their ids match, and their
 * contents match only when id, title, subTitle and image are all equal.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarRecommendationUIModel(
    val id: Long,
    val title: String,
    val subTitle: String,
    val image: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarRecommendationUIModel && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem) = newItem is CarRecommendationUIModel &&
            id == newItem.id && title == newItem.title && subTitle == newItem.subTitle && image == newItem.image

}

/*
 * Wraps an id and an ordered list of stories as one diffable row, matched by id for identity and
 * story by story for content.
 */
package ru.welratec.keyauto.ui.delegates.homescreen

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class HomeStoriesUIModel(
    val id: Long,
    val cars: List<StoryUIModel>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is HomeStoriesUIModel
            && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is HomeStoriesUIModel) return false

        // Sizes are compared first, so newItem.cars[idx] stays in range; any story pair differing
        // by id or content makes the result false.
        return cars.size == newItem.cars.size
            && !List(cars.size) { idx ->
                cars[idx].areItemsTheSame(newItem.cars[idx])
                    && cars[idx].areContentsTheSame(newItem.cars[idx])
            }.contains(false)
            && id == newItem.id
    }

}

/*
 * Wraps one photo's image string as a list item for diffing.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarPhotoUIModel(val image: String) : DiffItem {

    /**
     * Any two photo models match as items; their contents differ only by image.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is CarPhotoUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarPhotoUIModel && image == newItem.image
}

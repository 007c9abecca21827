/*
 * Wraps one photo's image string for diffing: any two photo models count as the same item, and
 * their contents differ only when the image strings differ.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarPhotoUIModel(
    val image: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarPhotoUIModel

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is CarPhotoUIModel && image == newItem.image
}

/*
 * Describes a photo row for the diff-based adapter. Two models are the same item when their ids
 * match. Their contents match only when the ids match and both photo lists are the same length,
 * with every pair at the same index equal in both identity and content.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarPhotosUIModel(val id: Long, val photos: List<CarPhotoUIModel>) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarPhotosUIModel && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // The size check runs first, so indexing newItem.photos cannot go out of range. For
        // example, three photos against four returns false before any photo is compared.
        return newItem is CarPhotosUIModel && photos.size == newItem.photos.size &&
                id == newItem.id && photos.mapIndexed { index, model ->
            model.areItemsTheSame(newItem.photos[index]) &&
                    model.areContentsTheSame(newItem.photos[index])
        }.all { it }
    }
}

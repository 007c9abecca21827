/*
 * Holds the data for one photo-strip row and tells the list diffing whether two rows are the same
 * item and whether their contents match.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarPhotosUIModel(
    val id: Long,
    val photos: List<CarPhotoUIModel>,
    val currentIndex: Int
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarPhotosUIModel && id == newItem.id

    /**
     * Photos are compared pairwise by index, so the same photos in a new order count as changed.
     * Lists of different sizes count as changed without any item check. A different currentIndex
     * alone also makes the contents differ.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CarPhotosUIModel) return false

        var photosChanged = false
        if (photos.size == newItem.photos.size) {
            photosChanged = false
            for (i in photos.indices) {
                if (
                    !photos[i].areItemsTheSame(newItem.photos[i]) ||
                    !photos[i].areContentsTheSame(newItem.photos[i])
                ) {
                    photosChanged = true
                }
            }
        } else {
            photosChanged = true
        }
        return id == newItem.id &&
               currentIndex == newItem.currentIndex &&
               !photosChanged
    }

}

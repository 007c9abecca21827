/*
 * Holds a car's display data as a diffable list item: identity rests on the id alone, while
 * content equality checks photos pairwise, then every scalar field and the tag list.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarUIModel(
        val id: Long,
        val photos: List<CarPhotoUIModel>,
        val engineType: String,
        val engineVolume: String,
        val enginePower: String,
        val drive: String,
        val transmission: String,
        val carYear: Int,
        val mileage: Int,
        val carName: String,
        val originalPrice: Double,
        val discountPrice: Double,
        val carTags: List<CarTag>
) : DiffItem {

    /**
     * Only the id decides identity, so a car whose price or photos change is still the same row.
     */
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarUIModel && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // The size check comes first so the index-based pairing below never reads past the end of
        // newItem.photos.
        return (newItem is CarUIModel) &&
                photos.size == newItem.photos.size &&
                run {
                    // every photo pair is compared, a single mismatch marks the photos as changed
                    val changedPhotos = photos.indices.filter {
                        // Photos are paired by index; a pair fails if either its identity or its
                        // content check fails.
                        !photos[it].areItemsTheSame(newItem.photos[it]) || !photos[it].areContentsTheSame(newItem.photos[it])
                    }
                    changedPhotos.isEmpty()
                } &&
                id == newItem.id &&
                engineType == newItem.engineType &&
                engineVolume == newItem.engineVolume &&
                enginePower == newItem.enginePower &&
                drive == newItem.drive &&
                transmission == newItem.transmission &&
                carYear == newItem.carYear &&
                mileage == newItem.mileage &&
                carName == newItem.carName &&
                originalPrice == newItem.originalPrice &&
                discountPrice == newItem.discountPrice &&
                carTags == newItem.carTags
    }
}

/*
 * Holds the display values of one catalog car card and lets a diffing list adapter judge two
 * cards. Two cards are the same item when their ids match. Their content is unchanged only when
 * every field matches and each photo pair, compared by position, passes both DiffItem checks of
 * the photo.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CatalogUIModel(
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
    val isOnlinePurchase: Boolean,
    val carTags: List<CarTag>
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CatalogUIModel
                && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is CatalogUIModel) return false

        // Because of this size check, the index loop below never reads past the end of
        // newItem.photos. Two empty photo lists pass it and count as matching.
        if (photos.size != newItem.photos.size) return false

        // Every photo pair has to match both by identity and by content
        var photosAreSame = true
        // The loop does not stop at the first mismatch. The flag only records whether any pair
        // failed.
        for (i in 0 until photos.size) {
            if (!photos[i].areItemsTheSame(newItem.photos[i])
                || !photos[i].areContentsTheSame(newItem.photos[i])
            ) {
                photosAreSame = false
            }
        }

        // carTags uses List equality, so the same tags in a different order count as a change.
        // Prices are compared as exact Double values.
        return id == newItem.id
                && photosAreSame
                && engineType == newItem.engineType
                && engineVolume == newItem.engineVolume
                && enginePower == newItem.enginePower
                && drive == newItem.drive
                && transmission == newItem.transmission
                && carYear == newItem.carYear
                && mileage == newItem.mileage
                && carName == newItem.carName
                && originalPrice == newItem.originalPrice
                && discountPrice == newItem.discountPrice
                && carTags == newItem.carTags
                && isOnlinePurchase == newItem.isOnlinePurchase
    }
}

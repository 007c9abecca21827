/*
 * Holds the display values for a finished-request card and tells the list diffing which entries
 * are the same row and whether a row must be redrawn.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarFinishedRequestUIModel(
    val id: Long,
    val carName: String,
    val brand: CarBrandModel?,
    val carNumber: String,
    val regionNumber: String,
    val reason: String,
    val endWork: String,
) : DiffItem {

    /**
     * Identity is the id alone, so a changed reason or plate on the same id counts as the same row
     * updated in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarFinishedRequestUIModel && this.id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Checks every constructor property, the same set a data class compares in equals.
        return newItem is CarFinishedRequestUIModel &&
            this.id == newItem.id &&
            this.carName == newItem.carName &&
            this.brand == newItem.brand &&
            this.carNumber == newItem.carNumber &&
            this.regionNumber == newItem.regionNumber &&
            this.reason == newItem.reason &&
            this.endWork == newItem.endWork
    }
}

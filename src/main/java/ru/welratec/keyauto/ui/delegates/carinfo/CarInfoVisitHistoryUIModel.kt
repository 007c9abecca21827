/*
 * Holds the immutable data for one visit entry. As with the table-field model, any two visit
 * models count as the same item, and the content check compares all seven fields.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarInfoVisitHistoryUIModel(
    val tag: String?,
    val carName: String,
    val brand: CarBrandModel?,
    val carNumber: String,
    val regionNumber: String,
    val visitReason: String,
    val visitDateTime: String
) : DiffItem {

    /**
     * A change to the plate or date therefore counts as a content update rather than a different
     * item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarInfoVisitHistoryUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return when (newItem) {
            is CarInfoVisitHistoryUIModel -> {
                // The nullable fields are compared with ==, which handles null, so two null tags
                // or two null brands count as equal.
                tag == newItem.tag
                        && this.carName == newItem.carName
                        && this.brand == newItem.brand
                        && this.carNumber == newItem.carNumber
                        && this.regionNumber == newItem.regionNumber
                        && this.visitReason == newItem.visitReason
                        && this.visitDateTime == newItem.visitDateTime
            }
            else -> false
        }
    }
}

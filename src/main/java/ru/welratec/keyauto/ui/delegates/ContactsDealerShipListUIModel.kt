/*
 * Describes one dealership row in the contacts list and tells the list differ two things: whether
 * a new row is the same dealership, and whether its shown data is unchanged.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ContactsDealerShipListUIModel(
    val id: Long,
    val name: String,
    val distance: String?,
    val address: String,
    val brandsIcon: List<String>,
    val isPhoneDetermined: Boolean,
    val isPositionDetermined: Boolean,
    val time: String,
    val isOpen: Boolean
): DiffItem {

    /**
     * Identity rests on id alone, so a new name, distance or opening state for the same id counts
     * as the same row with changed contents rather than a new row.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return (newItem is ContactsDealerShipListUIModel) && id == newItem.id
    }

    /**
     * Every constructor field is compared; brandsIcon matches only with equal elements in the same
     * order. Any other DiffItem type gives false.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is ContactsDealerShipListUIModel) {
            id == newItem.id &&
                    name == newItem.name &&
                    distance == newItem.distance &&
                    address == newItem.address &&
                    brandsIcon == newItem.brandsIcon &&
                    isPhoneDetermined == newItem.isPhoneDetermined &&
                    isPositionDetermined == newItem.isPositionDetermined &&
                    time == newItem.time &&
                    isOpen == newItem.isOpen
        } else {
            false
        }
    }
}

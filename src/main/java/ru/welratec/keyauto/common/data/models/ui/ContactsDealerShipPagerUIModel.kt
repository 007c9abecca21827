/*
 * Holds the display data for one dealership card in a pager and tells a diffing adapter how to
 * compare two versions of it. Identity rests on id alone, while content equality checks every
 * field. An edit to any text, flag or icon list therefore refreshes the existing item instead of
 * being treated as a new one.
 */
package ru.welratec.keyauto.common.data.models.ui

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ContactsDealerShipPagerUIModel(
    val id: Long,
    val name: String,
    val distance: String?,
    val address: String,
    val brandsIcon:  List<String>,
    val isPhoneDetermined: Boolean,
    val time: String,
    val isOpen: Boolean,
    val isPositionDetermined: Boolean
) : DiffItem {
    /**
     * Returns false for any other DiffItem type. Two models with the same id match here even when
     * their names or addresses differ.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ContactsDealerShipPagerUIModel && newItem.id == id

    /**
     * All displayed fields are compared, so a change in any of them counts as different contents.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ContactsDealerShipPagerUIModel
            && newItem.id == id
            && newItem.name == name
            && newItem.distance == distance
            && newItem.address == address
            && newItem.brandsIcon == brandsIcon
            && newItem.isPhoneDetermined == isPhoneDetermined
            && newItem.isPositionDetermined == isPositionDetermined
            && newItem.time == time
            && newItem.isOpen == isOpen
}

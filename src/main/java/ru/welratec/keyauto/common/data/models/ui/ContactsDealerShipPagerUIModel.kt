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
     * Identity is id alone, so a dealership whose other fields change keeps its item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ContactsDealerShipPagerUIModel && newItem.id == id

    /**
     * time and isOpen are not compared, so a change in only those counts as equal contents.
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
}

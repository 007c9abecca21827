/*
 * Carries the transmission, drive and engine display names as one list item. Any two instances are
 * the same item, and their content differs only when one of the three names changes.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarAddThirdFormUIModel(
    val transmissionName: String,
    val driveName: String,
    val engineName: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddThirdFormUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is CarAddThirdFormUIModel) {
            transmissionName == newItem.transmissionName &&
                driveName == newItem.driveName &&
                engineName == newItem.engineName
        } else {
            false
        }
    }
}

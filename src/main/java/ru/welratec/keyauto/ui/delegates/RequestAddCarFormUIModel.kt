/*
 * Holds the car text for the add-car row; all such models are one item, changed only when the text
 * differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RequestAddCarFormUIModel(val car: String) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is RequestAddCarFormUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is RequestAddCarFormUIModel &&
                car == newItem.car
}

/*
 * Carries the car text shown in the purchase request form's car field.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PurchaseRequestCarFormUIModel(
    val car: String
) : DiffItem {

    /**
     * The same-item check ignores car, so a new car text shows up only through the content check.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is PurchaseRequestCarFormUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is PurchaseRequestCarFormUIModel && car == newItem.car
    }
}

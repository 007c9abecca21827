/*
 * Carries the VIN entry form's state as one list item: the VIN, its optional error text and a
 * non-standard-VIN flag.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarAddFirstFormUIModel(
    var isNonStandardVin: Boolean,
    val vin: String,
    val vinError: String?,
): DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddFirstFormUIModel
    }

    /**
     * Contents differ if any field differs, e.g. only vinError going from null to a message.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is CarAddFirstFormUIModel
                && isNonStandardVin == newItem.isNonStandardVin
                && vin == newItem.vin
                && vinError == newItem.vinError
    }

}

/*
 * Holds the text values, error and visibility flags of the first request form row, and tells a
 * diffing list when that row must be rebound.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class RequestAddFirstRequestFormUIModel(
    val visitReason: String,
    val city: String,
    val dealership: String,
    val date: String,
    val comment: String,
    val isCheckboxVisible: Boolean,
    var isCommercialRequestEnabled: Boolean,
    val mileage: String,
    val mileageError: String?,
    val isMileageVisible: Boolean,
) : DiffItem {

    /**
     * Any other instance of this class counts as the same item whatever its fields hold, so only
     * areContentsTheSame tells two of them apart.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is RequestAddFirstRequestFormUIModel

    /**
     * Compares every field. isCommercialRequestEnabled is a var, so a change made to an instance
     * after it was shown is part of what gets compared.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is RequestAddFirstRequestFormUIModel &&
            visitReason == newItem.visitReason &&
            city == newItem.city &&
            dealership == newItem.dealership &&
            date == newItem.date &&
            comment == newItem.comment &&
            isCheckboxVisible == newItem.isCheckboxVisible &&
            isCommercialRequestEnabled == newItem.isCommercialRequestEnabled &&
            mileage == newItem.mileage &&
            mileageError == newItem.mileageError &&
            isMileageVisible == newItem.isMileageVisible
}

/*
 * Holds the three optional texts for the buy-back information row.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AdditionalInfoBuyBackUIModel(
    val bodyType: String?,
    val numberOfDoors: String?,
    val carColor: String?,
) : DiffItem {
    /**
     * Any two instances count as the same row, so a new model updates that row in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is AdditionalInfoBuyBackUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is AdditionalInfoBuyBackUIModel && newItem == this
}

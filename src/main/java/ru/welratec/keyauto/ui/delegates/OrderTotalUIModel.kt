/*
 * Holds the ready-made text for each line of the order total card and the prepaid warning flag,
 * and sets how list diffing compares it.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class OrderTotalUIModel(
    val serviceWorkName: String,
    val serviceWorkPrice: String,
    val personalOffersPrice: String,
    val recommendationsPrice: String,
    val bonusPrice: String,
    val serviceRecommendation: String?,
    val shouldShowPrepaidWarning: Boolean,
) : DiffItem {

    /**
     * Any total counts as the same item as any other total.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is OrderTotalUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Content uses the data class equals across all seven fields.
        return newItem is OrderTotalUIModel && this == newItem
    }
}

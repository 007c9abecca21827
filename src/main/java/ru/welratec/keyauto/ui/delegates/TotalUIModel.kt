/*
 * Row data for totalDelegate: the total as ready-to-show text and a flag for a missing amount.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TotalUIModel(
    val total: String,
    val totalUnspecified: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is TotalUIModel
    override fun areContentsTheSame(newItem: DiffItem) = newItem is TotalUIModel && total == newItem.total
}

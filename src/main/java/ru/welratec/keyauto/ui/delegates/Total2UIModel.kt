/*
 * Row data for Total2Delegate: a preformatted total string plus a flag saying no amount is known.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class Total2UIModel(
    val total: String,
    val totalUnspecified: Boolean
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is Total2UIModel
    override fun areContentsTheSame(newItem: DiffItem) = newItem is Total2UIModel && total == newItem.total
}

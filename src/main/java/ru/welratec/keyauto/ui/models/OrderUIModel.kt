/*
 * Holds the preformatted text of one order row for a list adapter, plus a flag saying whether the
 * visit reason is shown.
 */
package ru.welratec.keyauto.ui.models

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class OrderUIModel(
    val carName: String,
    val visitReason: String,
    val date: String,
    val address: String,
    val isVisitReasonVisible: Boolean
) : DiffItem {

    /**
     * Every order model matches any other, so a list holds at most one order row identity; field
     * changes only rebind it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is OrderUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is OrderUIModel &&
                carName == newItem.carName &&
                visitReason == newItem.visitReason &&
                date == newItem.date &&
                address == newItem.address &&
                isVisitReasonVisible == newItem.isVisitReasonVisible
}

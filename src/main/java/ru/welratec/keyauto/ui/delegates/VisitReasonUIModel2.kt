/*
 * Models one visit-reason row, the addition name plus its count, for adapter diffing.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class VisitReasonUIModel2(
    val additionName: String,
    val additionsCount: Int
) : DiffItem {

    /**
     * Any other VisitReasonUIModel2 counts as the same item, so only the contents check compares
     * fields.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is VisitReasonUIModel2

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is VisitReasonUIModel2 &&
            additionName == newItem.additionName && additionsCount == newItem.additionsCount
}

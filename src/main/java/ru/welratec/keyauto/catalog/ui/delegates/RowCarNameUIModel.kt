/*
 * Holds a car name and an optional tag for one list row.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class RowCarNameUIModel(
    val tag: String?,
    val carName: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is RowCarNameUIModel
    }

    /**
     * A null tag equals only another null tag, so adding or removing the tag counts as a content
     * change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is RowCarNameUIModel &&
                tag == newItem.tag &&
                carName == newItem.carName
    }
}

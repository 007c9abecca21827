/*
 * Holds the filter button's state, meaning an optional item count plus progress and enabled flags,
 * as a diffable list item.
 */
package ru.welratec.keyauto.catalog.ui.models

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class FilterBtnUIModel(
    val itemsCount: Int?,
    val inProgress: Boolean,
    val isEnabled: Boolean
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // This matches on type alone, so any two button models count as the same item and only
        // their content changes are reported.
        return newItem is FilterBtnUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem is FilterBtnUIModel) {
            newItem.itemsCount == itemsCount &&
                    newItem.inProgress == inProgress &&
                    newItem.isEnabled == isEnabled
        } else {
            false
        }
    }
}

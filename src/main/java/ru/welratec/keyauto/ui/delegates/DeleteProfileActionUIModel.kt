/*
 * UI state for the delete-profile action row: an optional day count and whether its button is
 * shown.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class DeleteProfileActionUIModel(
    val days: Int? = null,
    val isBtnVisible: Boolean
) : DiffItem {
    /**
     * Only the type decides identity, and contents then compare both fields.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is DeleteProfileActionUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is DeleteProfileActionUIModel
            && newItem.isBtnVisible == isBtnVisible
            && newItem.days == days
}

/*
 * Apply-button row model whose title identifies the row.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ApplyBtnUIModel(
    val btnTitle: String,
    val isBtnActive: Boolean = true
) : DiffItem {

    /**
     * The title is the identity: changing "Send" to "Save" removes and inserts a row, while
     * toggling isBtnActive with the same title only rebinds it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ApplyBtnUIModel && btnTitle == newItem.btnTitle

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is ApplyBtnUIModel &&
            btnTitle == newItem.btnTitle &&
            isBtnActive == newItem.isBtnActive
}

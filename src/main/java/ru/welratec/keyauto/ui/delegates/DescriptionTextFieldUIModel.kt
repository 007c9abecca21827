/*
 * Item model for the description text row.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class DescriptionTextFieldUIModel(
    val text: String,
    val isTextVisible: Boolean = false
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is DescriptionTextFieldUIModel

    /**
     * isTextVisible is left out of the content check, matching the view holder, which ignores it.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is DescriptionTextFieldUIModel && text == newItem.text
}

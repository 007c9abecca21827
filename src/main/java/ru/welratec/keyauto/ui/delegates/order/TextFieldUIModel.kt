/*
 * Carries one title string as a diffable list row.
 */
package ru.welratec.keyauto.ui.delegates.order

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class TextFieldUIModel(val title: String) : DiffItem {

    /**
     * Any two text-field rows count as one item, so a new title redraws that row in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is TextFieldUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is TextFieldUIModel && title == newItem.title
}

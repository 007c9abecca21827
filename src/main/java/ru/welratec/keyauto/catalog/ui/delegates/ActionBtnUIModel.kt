/*
 * Action button row model carrying only its title.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ActionBtnUIModel(val title: String) : DiffItem {

    /**
     * Any two are the same row, so a title change just rebinds it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ActionBtnUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ActionBtnUIModel && title == newItem.title
}

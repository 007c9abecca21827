/*
 * List model for a warning row: any two warnings match as the same item, and only msg decides
 * whether contents changed.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class WarningMsgUIModel(
    val msg: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is WarningMsgUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is WarningMsgUIModel && msg == newItem.msg
}

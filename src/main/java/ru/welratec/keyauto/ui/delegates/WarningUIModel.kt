/*
 * Holds a warning message for adapter diffing. Any two WarningUIModel instances count as the same
 * item, and their contents differ only when msg differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class WarningUIModel(
    val msg: String
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is WarningUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is WarningUIModel && msg == newItem.msg
    }
}

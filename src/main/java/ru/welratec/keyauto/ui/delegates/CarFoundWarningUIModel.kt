/*
 * Models one message row: any two instances are the same row, and only a changed msg counts as new
 * content.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class CarFoundWarningUIModel(val msg: String) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is CarFoundWarningUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is CarFoundWarningUIModel && this.msg == newItem.msg
}

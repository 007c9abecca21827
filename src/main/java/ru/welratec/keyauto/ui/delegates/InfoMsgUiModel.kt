/*
 * Carries one information message; all such items share one row slot, and a rebind is due only
 * when the text differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class InfoMsgUiModel(val msg: String) :
    DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is InfoMsgUiModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is InfoMsgUiModel && this.msg == newItem.msg
    }

}

/*
 * Holds the current screen mode for the toggle row. Any two toggle items count as the same row, so
 * a mode change is diffed as a content update and triggers a rebind.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.app.contactsdealerships.dealershipstabs.DealershipScreenMode
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class DealershipToggleModeUIModel(
    val mode: DealershipScreenMode
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is DealershipToggleModeUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is DealershipToggleModeUIModel && mode == newItem.mode
    }
}

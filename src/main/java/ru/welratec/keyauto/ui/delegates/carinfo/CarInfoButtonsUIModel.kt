/*
 * Carries the button row's tag, enabled buttons and renew flag. Data class equality compares all
 * three for the contents check, while any instance counts as the same item.
 */
package ru.welratec.keyauto.ui.delegates.carinfo

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

internal data class CarInfoButtonsUIModel(val tag: String?, val enabledButtons: Set<ButtonsTags>, val needRenew: Boolean?) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is CarInfoButtonsUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is CarInfoButtonsUIModel && this == newItem
}

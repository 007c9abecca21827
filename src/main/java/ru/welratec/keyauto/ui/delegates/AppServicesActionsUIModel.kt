/*
 * Holds whether the OSAGO policy is valid, defaulting to true; both diff checks compare that flag,
 * so a change counts as a new item rather than a content update.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class AppServicesActionsUIModel(val isOsagoValid: Boolean = true) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem) = newItem is AppServicesActionsUIModel &&
            isOsagoValid == newItem.isOsagoValid
    override fun areContentsTheSame(newItem: DiffItem) = newItem is AppServicesActionsUIModel &&
            isOsagoValid == newItem.isOsagoValid
}

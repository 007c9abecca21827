/*
 * A marker row with no fields; its presence in the list is what shows the service actions.
 */
package ru.welratec.keyauto.catalog.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ServiceActionsUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ServiceActionsUIModel
    }

    /**
     * Because there are no fields, any two instances have equal content, so this check never
     * reports a change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is ServiceActionsUIModel
    }
}

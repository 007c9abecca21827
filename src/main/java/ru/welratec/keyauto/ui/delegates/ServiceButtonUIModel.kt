/*
 * Stateless model for the button row; every instance equals every other in both diff checks, so a
 * diff reports no change between instances.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ServiceButtonUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean = newItem is ServiceButtonUIModel

    override fun areContentsTheSame(newItem: DiffItem): Boolean = newItem is ServiceButtonUIModel
}

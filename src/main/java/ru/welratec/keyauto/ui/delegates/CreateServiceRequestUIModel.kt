/*
 * A data-less marker row: any two instances count as the same item with equal contents, so updates
 * never redraw it.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class CreateServiceRequestUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        (newItem is CreateServiceRequestUIModel)

    override fun areContentsTheSame(newItem: DiffItem) =
        (newItem is CreateServiceRequestUIModel)
}

/*
 * A stateless list item: any two instances count as the same item with the same contents, so
 * diffing treats every instance as one unchanged row.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ConciergeServiceUIModel :
    DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is ConciergeServiceUIModel

    override fun areContentsTheSame(newItem: DiffItem) = newItem is ConciergeServiceUIModel
}

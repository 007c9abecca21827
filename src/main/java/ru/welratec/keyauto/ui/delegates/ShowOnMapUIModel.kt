/*
 * Stateless marker for a show-on-map row; any two instances match both as item and as content.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class ShowOnMapUIModel : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        newItem is ShowOnMapUIModel

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is ShowOnMapUIModel
}

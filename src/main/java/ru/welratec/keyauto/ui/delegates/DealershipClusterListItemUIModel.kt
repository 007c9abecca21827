/*
 * Holds a dealership cluster list entry: its id, its name and the DealershipModel it was built
 * from.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.ui.delegates.SelectableListItemUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * The diff checks read only id and name. dealershipModel never takes part in them.
 */
data class DealershipClusterListItemUIModel(
    val id: Long,
    val name: String,
    val dealershipModel: DealershipModel,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) =
        (newItem is SelectableListItemUIModel) && id == newItem.id

    override fun areContentsTheSame(newItem: DiffItem) =
        if (newItem is SelectableListItemUIModel) {
            id == newItem.id &&
                    name == newItem.name
        } else {
            false
        }
}

/*
 * Row model holding an id and a list of dealership pages, with equality checks for a diffing
 * adapter. Contents match only when both lists agree page by page.
 */
package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.common.data.models.ui.ContactsDealerShipPagerUIModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ContactDealersUIModel(
    val id: Long,
    val dealers: List<ContactsDealerShipPagerUIModel>,
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ContactDealersUIModel && id == newItem.id
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        if (newItem !is ContactDealersUIModel) {
            return false
        }
        // Checked first so that indexing newItem.dealers below never goes out of range.
        if (dealers.size != newItem.dealers.size) {
            return false
        }
        var differentContent = false
        // Every pair is checked, and a difference does not stop the loop.
        dealers.forEachIndexed { index, item ->
            if (!item.areItemsTheSame(newItem.dealers[index]) ||
                !item.areContentsTheSame(newItem.dealers[index])
            ) {
                differentContent = true
            }
        }

        return id == newItem.id &&
            !differentContent
    }
}

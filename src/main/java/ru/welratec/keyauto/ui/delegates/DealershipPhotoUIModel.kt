/*
 * Describes one photo row. Any two photo items count as the same row, so a new image string is
 * diffed as a content change and the row is rebound.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class DealershipPhotoUIModel(
    val image: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is DealershipPhotoUIModel
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return newItem is DealershipPhotoUIModel &&
            image == newItem.image
    }
}

/*
 * List item model for a personal-offers row whose diff identity is the id and whose contents match
 * only when every field is equal.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class PersonalOffersUIModel(
    val id: String,
    val additionName: String,
    val additionsCount: Int,
    val total: String,
    val selectedTotal: String
) : DiffItem {
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is PersonalOffersUIModel && id == newItem.id

    /**
     * Repeats the id check and then compares the remaining four fields one by one.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is PersonalOffersUIModel &&
                id == newItem.id &&
                additionName == newItem.additionName &&
                additionsCount == newItem.additionsCount &&
                total == newItem.total &&
                selectedTotal == newItem.selectedTotal
}

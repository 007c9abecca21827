/*
 * Holds one review row and tells list diffing whether two rows are the same review and whether
 * their shown data differs.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ReviewUIModel(
    val id: Long,
    val dealerId: Long,
    val message: String,
    val rating: Int,
    val userName: String,
    val date: String,
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is ReviewUIModel && id == newItem.id

    /**
     * The id is not compared here, so contents match whenever every other field matches.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is ReviewUIModel &&
                dealerId == newItem.dealerId &&
                message == newItem.message &&
                rating == newItem.rating &&
                userName == newItem.userName &&
                date == newItem.date
}

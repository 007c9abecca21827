/*
 * Holds the data for one request-status row and tells list diffing whether two rows are the same
 * request and whether the row must be redrawn.
 */
package ru.welratec.keyauto.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.OrderStatus

data class RequestStatusUIModel(
    val id: Long,
    val carName: String,
    val orderStatus: OrderStatus,
    val isRevocableCompany: Boolean,
    val hasNewRecommendations: Boolean,
    val isRecommendationsChanged: Boolean
) : DiffItem {

    /**
     * Identity is the id alone, so a row whose status changes still counts as the same item.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is RequestStatusUIModel && id == newItem.id

    /**
     * Every field is compared, including flags the delegate does not display, so a change in any
     * of them counts as changed content.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is RequestStatusUIModel &&
                id == newItem.id &&
                carName == newItem.carName &&
                orderStatus == newItem.orderStatus &&
                isRevocableCompany == newItem.isRevocableCompany &&
                hasNewRecommendations == newItem.hasNewRecommendations &&
                isRecommendationsChanged == newItem.isRecommendationsChanged
}

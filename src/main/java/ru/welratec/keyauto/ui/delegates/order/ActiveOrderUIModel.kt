/*
 * An immutable row model for one active order, with DiffItem checks that a diffing adapter uses to
 * tell which rows are the same order and which need rebinding.
 */
package ru.welratec.keyauto.ui.delegates.order

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.OrderStatus

data class ActiveOrderUIModel(
    val id: Long,
    val number: String,
    val carName: String,
    val brand: CarBrandModel?,
    val carNumber: String,
    val regionNumber: String,
    val reason: String,
    val startWork: String,
    val endWork: String,
    val orderStatus: OrderStatus,
    val isRevocableCompany: Boolean,
    val hasNewRecommendations: Boolean,
    val workProgressPercent: Int?
) : DiffItem {
    /**
     * Identity rests on id alone, so an order whose fields changed counts as the same row and is
     * rebound in place.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        return newItem is ActiveOrderUIModel && this.id == newItem.id
    }

    /**
     * Every property is compared, including isRevocableCompany and hasNewRecommendations, which
     * the delegate never draws, so changes to them still trigger a rebind; a new property must be
     * added here to count.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return (newItem is ActiveOrderUIModel && this.id == newItem.id)
        && this.number == newItem.number
        && this.carName == newItem.carName
        && this.brand == newItem.brand
        && this.carNumber == newItem.carNumber
        && this.regionNumber == newItem.regionNumber
        && this.reason == newItem.reason
        && this.startWork == newItem.startWork
        && this.endWork == newItem.endWork
        && this.orderStatus == newItem.orderStatus
        && this.hasNewRecommendations == newItem.hasNewRecommendations
        && this.isRevocableCompany == newItem.isRevocableCompany
        && this.workProgressPercent == newItem.workProgressPercent
    }
}

/*
 * Holds one prepaid order as display-ready text for a list row: amounts, dates and plate parts
 * arrive already formatted as strings, and only status, brand and progress keep typed or nullable
 * values. Its two DiffItem checks let a list diff pair rows by order id first, then redraw a
 * paired row only when a shown field differs.
 */
package ru.welratec.keyauto.ui.delegates.order

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.domain.model.OrderStatus

data class PrepaidOrderUIModel(
    val orderId: Long,
    val orderNumber: String,
    val orderReason: String,
    val orderStatus: OrderStatus,
    val carName: String,
    val brand: CarBrandModel?,
    val carNumber: String,
    val regionNumber: String,
    val workProgressPercent: Int?,
    val prepaymentAmount: String,
    val prepaymentDiscount: String,
    val startWork: String,
    val endWork: String,
) : DiffItem {

    /**
     * Identity is orderId alone, so a new status or amount for the same id updates that row in
     * place instead of removing and re-inserting it.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean =
        newItem is PrepaidOrderUIModel && orderId == newItem.orderId

    /**
     * Every constructor field is compared, with a null progress equal only to null; a field added
     * later must also be added here, or its changes will not redraw the row.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean =
        newItem is PrepaidOrderUIModel
                && orderId == newItem.orderId
                && orderNumber == newItem.orderNumber
                && carName == newItem.carName
                && brand == newItem.brand
                && carNumber == newItem.carNumber
                && regionNumber == newItem.regionNumber
                && orderReason == newItem.orderReason
                && startWork == newItem.startWork
                && endWork == newItem.endWork
                && orderStatus == newItem.orderStatus
                && workProgressPercent == newItem.workProgressPercent
                && prepaymentAmount == newItem.prepaymentAmount
                && prepaymentDiscount == newItem.prepaymentDiscount
}

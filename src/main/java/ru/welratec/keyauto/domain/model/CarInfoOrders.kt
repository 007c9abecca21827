/*
 * Pairs a car's ownership cost with its list of orders.
 */
package ru.welratec.keyauto.domain.model

import ru.welratec.keyauto.domain.model.order.OrderModel

data class CarInfoOrders(
    val ownershipCost: OwnershipCostModel,
    val orders: List<OrderModel>
)

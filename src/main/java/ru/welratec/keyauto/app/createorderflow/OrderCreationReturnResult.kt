/*
 * Pairs two optional order models, a commercial request and a revocable-company request.
 */
package ru.welratec.keyauto.app.createorderflow

import ru.welratec.keyauto.domain.model.order.OrderModel

data class OrderCreationReturnResult(
    val commercialRequest: OrderModel?,
    val revocableCompanyRequest: OrderModel?
)

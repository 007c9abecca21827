/*
 * Wraps an order from the second creation request in Optional and then in a request result, the
 * same type that ErrorToSecondResult gives to failures.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для преобразования OrderModel в RequestResult для второго запроса.
 */
internal object OrderToSecondResult : (OrderModel) -> RequestResult<Optional<OrderModel>> {

    override fun invoke(it: OrderModel) = Optional(it).asResult()
}

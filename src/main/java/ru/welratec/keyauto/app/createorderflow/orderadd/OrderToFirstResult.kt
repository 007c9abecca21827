/*
 * Wraps an order from the first creation request in Optional and then in a request result,
 * matching the type that ErrorToFirstResult gives to errors.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для преобразования OrderModel в RequestResult для первого запроса.
 */
internal object OrderToFirstResult : (OrderModel) -> RequestResult<Optional<OrderModel>> {

    override fun invoke(it: OrderModel) = Optional(it).asResult()
}

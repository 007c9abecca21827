/*
 * Wraps an order in Optional and then in a RequestResult through asResult, giving the same result
 * type as the first-order wrapper.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val WrapSecondOptionalResult: (OrderModel) -> RequestResult<Optional<OrderModel>> =
    { Optional(it).asResult() }

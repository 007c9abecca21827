/*
 * Wraps a single order in Optional and then, through asResult, in a RequestResult, so it fits the
 * optional-order chain.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val WrapFirstOptionalResult: (OrderModel) -> RequestResult<Optional<OrderModel>> =
    { Optional(it).asResult() }

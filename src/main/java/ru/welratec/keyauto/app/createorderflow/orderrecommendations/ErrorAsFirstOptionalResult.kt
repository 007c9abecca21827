/*
 * Passes a request error through unchanged, retyped as a result that would carry an optional
 * order.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val ErrorAsFirstOptionalResult: (RequestResult.Error) -> RequestResult<Optional<OrderModel>> =
    { it }

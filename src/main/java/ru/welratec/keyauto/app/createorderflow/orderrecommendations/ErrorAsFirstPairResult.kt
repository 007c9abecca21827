/*
 * Passes a request error through unchanged, retyped as a result that would carry a pair of orders.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import kotlin.Pair
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val ErrorAsFirstPairResult: (RequestResult.Error) -> RequestResult<Pair<OrderModel?, OrderModel?>> =
    { it }

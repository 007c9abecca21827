/*
 * Returns the given request error as it is; the lambda only widens its type to a pair-of-orders
 * result.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import kotlin.Pair
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val ErrorAsSecondPairResult: (RequestResult.Error) -> RequestResult<Pair<OrderModel?, OrderModel?>> =
    { it }

/*
 * Places the order in the second slot of a pair with a null first, which is the slot
 * SecondPairRequestChain reads from the second result.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import kotlin.Pair
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val WrapSecondPairResult: (OrderModel) -> RequestResult<Pair<OrderModel?, OrderModel?>> =
    { Pair<OrderModel?, OrderModel?>(null, it).asResult() }

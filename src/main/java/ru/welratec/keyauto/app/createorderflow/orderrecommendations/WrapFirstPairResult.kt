/*
 * Places the order in the first slot of a pair with a null second, which is the slot
 * SecondPairRequestChain reads from the first result.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import kotlin.Pair
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val WrapFirstPairResult: (OrderModel) -> RequestResult<Pair<OrderModel?, OrderModel?>> =
    { Pair<OrderModel?, OrderModel?>(it, null).asResult() }

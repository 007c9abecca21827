/*
 * Returns the given request error as it is; the lambda only widens its type to an optional-order
 * result.
 */
package ru.welratec.keyauto.app.createorderflow.orderrecommendations

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

internal val ErrorAsSecondOptionalResult: (RequestResult.Error) -> RequestResult<Optional<OrderModel>> =
    { it }

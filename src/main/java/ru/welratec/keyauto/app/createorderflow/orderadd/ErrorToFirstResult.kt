/*
 * Retypes a request error as the first request's result type.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для приведения ошибки к типу результата первого запроса.
 */
internal object ErrorToFirstResult : (RequestResult.Error) -> RequestResult<Optional<OrderModel>> {

    /**
     * The cast hands back the same error object under the wider result type, so nothing is wrapped
     * or copied.
     */
    override fun invoke(it: RequestResult.Error) = it as RequestResult<Optional<OrderModel>>
}

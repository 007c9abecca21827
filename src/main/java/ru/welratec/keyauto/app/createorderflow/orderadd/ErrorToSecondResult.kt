/*
 * Retypes a request error as the second request's result type, the same way ErrorToFirstResult
 * does for the first request.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для приведения ошибки к типу результата второго запроса.
 */
internal object ErrorToSecondResult : (RequestResult.Error) -> RequestResult<Optional<OrderModel>> {

    /**
     * The cast returns the same error object under the result type, so no new object is built.
     */
    override fun invoke(it: RequestResult.Error) = it as RequestResult<Optional<OrderModel>>
}

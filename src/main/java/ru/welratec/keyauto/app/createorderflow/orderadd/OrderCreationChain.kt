/*
 * Once the first creation request has produced its result, maps the second request's outcome to an
 * effect: success pairs both orders, and failure becomes a creation error.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import io.reactivex.Observable
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для создания цепочки запросов при создании заказа.
 */
internal class OrderCreationChain(
    private val secondRequest: Observable<RequestResult<Optional<OrderModel>>>
) : (Optional<OrderModel>) -> Observable<OrderAddFeature.Effect> {

    /**
     * The success mapper receives only the second request's value, so each call captures the first
     * result in its constructor.
     */
    override fun invoke(
        firstResult: Optional<OrderModel>
    ): Observable<OrderAddFeature.Effect> = secondRequest.mapResult(
        OrderCreationSuccessMapper(firstResult),
        OrderCreationErrorMapper
    )
}

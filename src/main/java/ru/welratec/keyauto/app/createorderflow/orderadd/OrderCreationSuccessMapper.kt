/*
 * Combines the outcomes of both order creation requests into one processed request-creating
 * effect.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.createorderflow.OrderCreationReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 * Класс-функция для преобразования успешного результата запроса на создание заказа
 * в эффект состояния OrderAddFeature.
 */
internal class OrderCreationSuccessMapper(
    private val firstResult: Optional<OrderModel>
) : (Optional<OrderModel>) -> OrderAddFeature.Effect {

    /**
     * The first request's order is held from construction and the second arrives as the argument,
     * and their values go into OrderCreationReturnResult in that order.
     */
    override fun invoke(it: Optional<OrderModel>) = OrderAddFeature.Effect.RequestCreating(
        DataProcessingEffect.Processed(
            OrderCreationReturnResult(
                firstResult.value,
                it.value
            )
        )
    )
}

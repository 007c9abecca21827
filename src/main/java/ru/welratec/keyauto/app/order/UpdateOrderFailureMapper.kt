/*
 * Turns a failed order update request into the order updating effect that carries a processing
 * error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderUpdating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки обновления заказа
 */
internal object UpdateOrderFailureMapper : (RequestResult.Error) -> Effect {

    /**
     * The error passes into ProcessingError unchanged, so the effect carries the full request
     * error for its handler.
     */
    override fun invoke(error: RequestResult.Error): Effect = OrderUpdating(
        DataProcessingEffect.ProcessingError(error)
    )
}

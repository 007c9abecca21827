/*
 * Turns a failed order data update request into the order updating effect that carries a
 * processing error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderUpdating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки обновления данных заказа
 */
internal object OrderUpdateFailedMapper : (RequestResult.Error) -> Effect {

    /**
     * The request error is kept whole inside ProcessingError, so its details reach the effect
     * unchanged.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        OrderUpdating(DataProcessingEffect.ProcessingError(error))
}

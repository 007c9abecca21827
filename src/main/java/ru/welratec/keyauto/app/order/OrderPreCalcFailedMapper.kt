/*
 * Turns a failed pre-calculation request for an order into the order pre-calculating effect that
 * carries a processing error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderPreCalculating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки предварительного расчета
 * по заказу
 */
internal object OrderPreCalcFailedMapper : (RequestResult.Error) -> Effect {

    /**
     * The request error is wrapped whole, so none of its details are lost before the effect is
     * handled.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        OrderPreCalculating(DataProcessingEffect.ProcessingError(error))
}

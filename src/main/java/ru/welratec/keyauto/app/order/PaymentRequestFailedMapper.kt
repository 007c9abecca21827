/*
 * Turns a failed payment request for an order into the payment requesting effect that carries a
 * processing error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.PaymentRequesting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки запроса платежа по заказу
 */
internal object PaymentRequestFailedMapper : (RequestResult.Error) -> Effect {

    /**
     * The request error is wrapped as it is, so whatever handles the effect can still read its
     * details.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        PaymentRequesting(DataProcessingEffect.ProcessingError(error))
}

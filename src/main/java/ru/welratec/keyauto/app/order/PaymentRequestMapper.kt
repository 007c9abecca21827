/*
 * Turns the service model returned by a successful payment request into the payment requesting
 * effect marked as processed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.PaymentRequesting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.OrderServiceModel

/**
 * Преобразователь успешного результата запроса платежа по заказу
 */
internal object PaymentRequestMapper : (OrderServiceModel) -> Effect {

    /**
     * The service model becomes the Processed payload unchanged, and none of its fields are read
     * here.
     */
    override fun invoke(service: OrderServiceModel): Effect =
        PaymentRequesting(DataProcessingEffect.Processed(service))
}

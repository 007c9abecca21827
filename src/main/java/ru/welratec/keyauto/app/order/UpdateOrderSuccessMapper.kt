/*
 * Turns an order returned by a successful update into the order updating effect marked as
 * processed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderUpdating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 *
 * Преобразователь успешного результата обновления заказа
 */
internal object UpdateOrderSuccessMapper : (OrderModel) -> Effect {

    /**
     * The order is wrapped unchanged as the Processed payload, and no field of it is read or
     * validated here.
     */
    override fun invoke(order: OrderModel): Effect =
        OrderUpdating(
            DataProcessingEffect.Processed(order)
        )
}

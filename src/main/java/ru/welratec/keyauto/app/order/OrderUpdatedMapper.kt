/*
 * Turns an order returned by a successful data update into the order updating effect marked as
 * processed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderUpdating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.order.OrderModel

/**
 *
 * Преобразователь успешного результата обновления данных заказа
 */
internal object OrderUpdatedMapper : (OrderModel) -> Effect {

    /**
     * The returned order becomes the Processed payload unchanged, and no field of it is read here.
     */
    override fun invoke(orderModel: OrderModel): Effect =
        OrderUpdating(
            DataProcessingEffect.Processed(orderModel)
        )
}

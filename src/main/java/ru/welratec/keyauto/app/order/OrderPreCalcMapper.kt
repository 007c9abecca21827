/*
 * Turns a successful pre-calculation result for an order into the order pre-calculating effect
 * marked as processed.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderPreCalculating
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.OrderPreCalcModel

/**
 *
 * Преобразователь успешного результата предварительного расчета
 * по заказу
 */
internal object OrderPreCalcMapper : (OrderPreCalcModel) -> Effect {

    /**
     * The pre-calculation model is passed through unchanged as the Processed payload, and no field
     * of it is read or checked here.
     */
    override fun invoke(orderPreCalcModel: OrderPreCalcModel): Effect =
        OrderPreCalculating(
            DataProcessingEffect.Processed(orderPreCalcModel)
        )
}

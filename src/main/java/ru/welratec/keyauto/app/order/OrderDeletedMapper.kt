/*
 * Turns a successful order delete response into the order deleting effect marked as processed.
 */
package ru.welratec.keyauto.app.order

import retrofit2.Response
import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderDeleting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Преобразователь успешного результата удаления заказа
 */
internal object OrderDeletedMapper : (Response<Void>) -> Effect {

    /**
     * Neither the status nor the body of the response is read, and any response given here becomes
     * Processed with Unit.
     */
    override fun invoke(response: Response<Void>): Effect =
        OrderDeleting(DataProcessingEffect.Processed(Unit))
}

/*
 * Turns a failed order delete request into the order deleting effect that carries a processing
 * error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.OrderDeleting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки удаления заказа
 */
internal object OrderDeleteFailedMapper : (RequestResult.Error) -> Effect {

    /**
     * The error object is kept whole inside ProcessingError, so its details stay available to
     * whatever handles the effect.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        OrderDeleting(DataProcessingEffect.ProcessingError(error))
}

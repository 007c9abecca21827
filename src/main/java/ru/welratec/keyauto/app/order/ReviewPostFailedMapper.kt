/*
 * Turns a failed review posting request into the review posting effect that carries a processing
 * error.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Effect
import ru.welratec.keyauto.app.order.OrderFeature.Effect.ReviewPosting
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразователь результата ошибки публикации обзора
 */
internal object ReviewPostFailedMapper : (RequestResult.Error) -> Effect {

    /**
     * The request error is kept whole inside ProcessingError, so its details stay available to the
     * effect's handler.
     */
    override fun invoke(error: RequestResult.Error): Effect =
        ReviewPosting(DataProcessingEffect.ProcessingError(error))
}

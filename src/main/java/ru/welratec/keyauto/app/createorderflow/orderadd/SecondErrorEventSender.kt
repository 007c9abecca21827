package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразует вторую ошибку запроса в эффект отправки события.
 */
internal object SecondErrorEventSender : (RequestResult.Error) -> OrderAddFeature.Effect {

    /**
     * The error content is ignored; the effect is identical to FirstErrorEventSender's.
     */
    override fun invoke(
        it: RequestResult.Error
    ) = OrderAddFeature.Effect.EventSend
}

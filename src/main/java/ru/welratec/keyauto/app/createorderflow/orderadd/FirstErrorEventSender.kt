package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразует первую ошибку запроса в эффект отправки события.
 */
internal object FirstErrorEventSender : (RequestResult.Error) -> OrderAddFeature.Effect {

    /**
     * The error content is ignored; any error passed here yields the same EventSend effect.
     */
    override fun invoke(
        it: RequestResult.Error
    ) = OrderAddFeature.Effect.EventSend
}

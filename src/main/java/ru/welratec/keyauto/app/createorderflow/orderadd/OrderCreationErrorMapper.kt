package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Класс-функция для преобразования ошибки запроса на создание заказа
 * в эффект состояния OrderAddFeature.
 */
internal object OrderCreationErrorMapper : (RequestResult.Error) -> OrderAddFeature.Effect {

    /**
     * A creation error uses the same RequestCreating effect as success, wrapped as
     * ProcessingError.
     */
    override fun invoke(it: RequestResult.Error) = OrderAddFeature.Effect.RequestCreating(
        DataProcessingEffect.ProcessingError(it)
    )
}

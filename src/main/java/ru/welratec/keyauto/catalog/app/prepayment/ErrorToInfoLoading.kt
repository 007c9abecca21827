package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Трансформер, используемый для преобразования ошибки обработки данных на сервере, в информацию о
 * загруженных данных модели автомобиля.
 */
private object ErrorToInfoLoading : Function1<RequestResult.Error, PrepaymentFeature.Effect.InfoLoading> {

    /**
     * The server error is kept whole inside ProcessingError, so InfoLoading carries both the
     * success and the failure outcome.
     */
    override fun invoke(error: RequestResult.Error): PrepaymentFeature.Effect.InfoLoading =
        PrepaymentFeature.Effect.InfoLoading(DataProcessingEffect.ProcessingError(error))
}

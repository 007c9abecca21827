package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Трансформер, используемый для преобразования ошибки обработки данных на сервере, в данные
 * обрабатываемого платежа.
 */
private object ErrorToPaymentProcessing :
    Function1<RequestResult.Error, PrepaymentFeature.Effect.PaymentProcessing> {

    /**
     * The server error is kept whole as ProcessingError, the counterpart to the Processed case
     * built from an order model.
     */
    override fun invoke(error: RequestResult.Error): PrepaymentFeature.Effect.PaymentProcessing =
        PrepaymentFeature.Effect.PaymentProcessing(DataProcessingEffect.ProcessingError(error))
}

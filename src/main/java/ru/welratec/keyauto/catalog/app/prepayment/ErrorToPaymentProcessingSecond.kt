package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Трансформер, используемый для преобразования ошибки обработки данных на сервере, в данные
 * обрабатываемого платежа.
 */
private object ErrorToPaymentProcessingSecond :
    Function1<RequestResult.Error, PrepaymentFeature.Effect.PaymentProcessing> {

    /**
     * This builds the same effect as ErrorToPaymentProcessing, so nothing in the result tells the
     * two sources apart.
     */
    override fun invoke(error: RequestResult.Error): PrepaymentFeature.Effect.PaymentProcessing =
        PrepaymentFeature.Effect.PaymentProcessing(DataProcessingEffect.ProcessingError(error))
}

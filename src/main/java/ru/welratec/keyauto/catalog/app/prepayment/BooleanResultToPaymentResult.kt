package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Трансформер, используемый для преобразования логического результата, в действие обработки
 * результата оплаты.
 */
private object BooleanResultToPaymentResult :
    Function1<ReturnResult<Boolean>, PrepaymentFeature.Action.PaymentResult> {

    /**
     * The Boolean is forwarded without being inspected, so acting on its value is left to whatever
     * handles PaymentResult.
     */
    override fun invoke(paymentEnableResult: ReturnResult<Boolean>): PrepaymentFeature.Action.PaymentResult {
        return PrepaymentFeature.Action.PaymentResult(paymentEnableResult)
    }
}

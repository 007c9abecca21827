package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Трансформер, используемый для преобразования данных модели автомобиля, в данные обработки платежа,
 * которые обработаны.
 */
private object OrderCarModelToPaymentProcessingSecond :
    Function1<OrderCatalogCarModel, PrepaymentFeature.Effect.PaymentProcessing> {

    /**
     * This builds the same effect as OrderCarModelToPaymentProcessing, so the result does not
     * record which of the two transformers produced it.
     */
    override fun invoke(carModel: OrderCatalogCarModel): PrepaymentFeature.Effect.PaymentProcessing =
        PrepaymentFeature.Effect.PaymentProcessing(DataProcessingEffect.Processed(carModel))
}

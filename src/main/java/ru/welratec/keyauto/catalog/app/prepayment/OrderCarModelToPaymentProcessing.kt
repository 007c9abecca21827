package ru.welratec.keyauto.catalog.app.prepayment

import ru.welratec.keyauto.catalog.data.models.classes.OrderCatalogCarModel
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Трансформер, используемый для преобразования данных модели автомобиля, в данные обработки платежа,
 * которые обработаны.
 */
private object OrderCarModelToPaymentProcessing :
    Function1<OrderCatalogCarModel, PrepaymentFeature.Effect.PaymentProcessing> {

    /**
     * The order model is wrapped as Processed inside PaymentProcessing. Errors map to
     * ProcessingError in ErrorToPaymentProcessing instead.
     */
    override fun invoke(carModel: OrderCatalogCarModel): PrepaymentFeature.Effect.PaymentProcessing =
        PrepaymentFeature.Effect.PaymentProcessing(DataProcessingEffect.Processed(carModel))
}

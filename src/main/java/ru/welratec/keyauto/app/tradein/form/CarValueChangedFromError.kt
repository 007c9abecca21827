/*
 * Turns a RequestResult.Error into the CarValueChanged effect holding a ProcessingError. A failed
 * request therefore yields the same effect type as a successful Double from
 * CarValueChangedFromDouble.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarValueChangedFromError : (RequestResult.Error) -> TradeInFormFeature.Effect.CarValueChanged {
    override fun invoke(error: RequestResult.Error): TradeInFormFeature.Effect.CarValueChanged =
        TradeInFormFeature.Effect.CarValueChanged(
            DataProcessingEffect.ProcessingError(error),
        )
}

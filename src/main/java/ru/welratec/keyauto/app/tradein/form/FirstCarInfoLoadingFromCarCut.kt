/*
 * Wraps a CarCutModel, which may be null, as a Processed result in the FirstCarInfoLoading effect.
 * A null model therefore still counts as processed, not as an error.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarCutModel

internal object FirstCarInfoLoadingFromCarCut : (CarCutModel?) -> TradeInFormFeature.Effect.FirstCarInfoLoading {
    override fun invoke(model: CarCutModel?): TradeInFormFeature.Effect.FirstCarInfoLoading {
        return TradeInFormFeature.Effect.FirstCarInfoLoading(
            DataProcessingEffect.Processed(model),
        )
    }
}

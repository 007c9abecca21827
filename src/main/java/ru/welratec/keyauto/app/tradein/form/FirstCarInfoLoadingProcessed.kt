/*
 * Wraps a CarCutModel as a Processed result in the FirstCarInfoLoading effect. Unlike
 * FirstCarInfoLoadingFromCarCut, its parameter type rejects a null model at compile time.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarCutModel

internal object FirstCarInfoLoadingProcessed : (CarCutModel) -> TradeInFormFeature.Effect.FirstCarInfoLoading {
    override fun invoke(
        carCutModel: CarCutModel,
    ): TradeInFormFeature.Effect.FirstCarInfoLoading = TradeInFormFeature.Effect.FirstCarInfoLoading(
        DataProcessingEffect.Processed(carCutModel),
    )
}

/*
 * Wraps a CarEvaluationSellRequestModel in a Processed effect inside RequestCreating; the
 * construction matches RequestCreatingProcessedMapper, so both produce equal success effects for
 * one model.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

internal object RequestCreatingProcessedAltMapper : (CarEvaluationSellRequestModel) -> CarSellFormFeature.Effect.RequestCreating {

    override fun invoke(requestModel: CarEvaluationSellRequestModel) = CarSellFormFeature.Effect.RequestCreating(
        effect = DataProcessingEffect.Processed(requestModel),
    )

}

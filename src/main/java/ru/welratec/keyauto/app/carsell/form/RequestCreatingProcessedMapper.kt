/*
 * Turns a CarEvaluationSellRequestModel into a RequestCreating effect carrying
 * DataProcessingEffect.Processed, the success outcome matching the ProcessingError effect built by
 * RequestCreatingErrorMapper.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

internal object RequestCreatingProcessedMapper : (CarEvaluationSellRequestModel) -> CarSellFormFeature.Effect.RequestCreating {

    override fun invoke(requestModel: CarEvaluationSellRequestModel) = CarSellFormFeature.Effect.RequestCreating(
        effect = DataProcessingEffect.Processed(requestModel),
    )

}

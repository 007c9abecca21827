/*
 * Wraps a successfully loaded car model into the car info loading effect as a processed result,
 * the success counterpart of the car info error mapper.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarModel

internal object CarInfoLoadingProcessed:
    (CarModel) -> PolicyRequestFeature.Effect.CarInfoLoading {

    override fun invoke(
        data: CarModel
    ): PolicyRequestFeature.Effect.CarInfoLoading =
        PolicyRequestFeature.Effect.CarInfoLoading(
            DataProcessingEffect.Processed(data)
        )
}

/*
 * Turns a loaded CarModel into a CarInfoLoading effect holding Processed, the success counterpart
 * of the car-info error mapping.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarModel

internal object CarInfoLoadedMapper : (CarModel) -> PolicyAddFeature.Effect.CarInfoLoading {

    override fun invoke(data: CarModel) =
        PolicyAddFeature.Effect.CarInfoLoading(DataProcessingEffect.Processed(data))
}

/*
 * Puts a loaded CarDetailModel into a CarLoading effect as Processed, the success side that pairs
 * with CarLoadErrorToCarLoading for failures.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarDetailModel

internal object CarDetailToCarLoading : (CarDetailModel) -> CarInfoFeature.Effect.CarLoading {
    override fun invoke(car: CarDetailModel): CarInfoFeature.Effect.CarLoading =
        CarInfoFeature.Effect.CarLoading(
            DataProcessingEffect.Processed(car)
        )
}

/*
 * Wraps a loaded car model in the car-info loading effect marked as processed;
 * CarInfoLoadingErrorMapper builds the same effect type for the failure case.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarModel

/**
 * Преобразует CarModel в CarInfoLoading
 */
internal object CarModelToCarInfoLoading : (CarModel) -> OrderAddFeature.Effect.CarInfoLoading {

    override fun invoke(it: CarModel): OrderAddFeature.Effect.CarInfoLoading {
        return OrderAddFeature.Effect.CarInfoLoading(DataProcessingEffect.Processed(it))
    }
}

/*
 * Turns a cut model into the car-adding effect marked as processed. It is the success counterpart
 * of the request-error mapper.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarCutModel

object CarCutToCarAdding : (CarCutModel) -> CarAddFeature.Effect.CarAdding{
    override fun invoke(cutModel: CarCutModel): CarAddFeature.Effect.CarAdding {
        return CarAddFeature.Effect.CarAdding(DataProcessingEffect.Processed(cutModel))
    }
}

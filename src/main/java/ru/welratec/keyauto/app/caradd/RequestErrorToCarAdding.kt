/*
 * Turns a failed request result into the car-adding effect that carries a processing error. It
 * mirrors the mapper for processed cut models.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

object RequestErrorToCarAdding : (RequestResult.Error) -> CarAddFeature.Effect.CarAdding{
    override fun invoke(error: RequestResult.Error): CarAddFeature.Effect.CarAdding {
        return CarAddFeature.Effect.CarAdding(DataProcessingEffect.ProcessingError(error))
    }
}

/*
 * Converts a car-loading RequestResult.Error into a CarLoading effect holding ProcessingError, so
 * failure arrives as the same effect type as success.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarLoadErrorToCarLoading : (RequestResult.Error) -> CarInfoFeature.Effect.CarLoading {
    override fun invoke(error: RequestResult.Error): CarInfoFeature.Effect.CarLoading =
        CarInfoFeature.Effect.CarLoading(
            DataProcessingEffect.ProcessingError(error)
        )
}

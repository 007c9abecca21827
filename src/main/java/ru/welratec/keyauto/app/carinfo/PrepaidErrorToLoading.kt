/*
 * Maps a failed prepaid-numbers request's RequestResult.Error to a ServicePrepaidNumbersLoading
 * effect holding ProcessingError, the failure side of PrepaidNumbersToLoading's Processed result.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object PrepaidErrorToLoading : (RequestResult.Error) -> CarInfoFeature.Effect.ServicePrepaidNumbersLoading {
    override fun invoke(error: RequestResult.Error): CarInfoFeature.Effect.ServicePrepaidNumbersLoading =
        CarInfoFeature.Effect.ServicePrepaidNumbersLoading(
            DataProcessingEffect.ProcessingError(error)
        )
}

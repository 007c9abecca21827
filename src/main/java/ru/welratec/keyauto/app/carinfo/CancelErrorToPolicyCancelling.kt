/*
 * Maps a RequestResult.Error into a PolicyCancelling effect carrying ProcessingError, the failure
 * side of the Processed effect that BooleanToPolicyCancelling builds.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CancelErrorToPolicyCancelling : (RequestResult.Error) -> CarInfoFeature.Effect.PolicyCancelling {
    override fun invoke(error: RequestResult.Error): CarInfoFeature.Effect.PolicyCancelling =
        CarInfoFeature.Effect.PolicyCancelling(
            DataProcessingEffect.ProcessingError(error)
        )
}

/*
 * Maps a policy-deletion RequestResult.Error to a PolicyDeleting effect carrying ProcessingError,
 * the failure side of BooleanToPolicyDeleting's Processed result.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object DeleteErrorToPolicyDeleting : (RequestResult.Error) -> CarInfoFeature.Effect.PolicyDeleting {
    override fun invoke(error: RequestResult.Error): CarInfoFeature.Effect.PolicyDeleting =
        CarInfoFeature.Effect.PolicyDeleting(
            DataProcessingEffect.ProcessingError(error)
        )
}

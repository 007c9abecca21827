/*
 * Wraps a failed policy-adding request in a ProcessingError inside the PolicyAdding effect,
 * mirroring the car-info error mapping.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object PolicyAddingErrorMapper : (RequestResult.Error) -> PolicyAddFeature.Effect.PolicyAdding {

    override fun invoke(data: RequestResult.Error) =
        PolicyAddFeature.Effect.PolicyAdding(DataProcessingEffect.ProcessingError(data))
}

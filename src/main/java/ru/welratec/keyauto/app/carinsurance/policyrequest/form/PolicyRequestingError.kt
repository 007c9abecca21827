/*
 * Turns a request error into the policy requesting effect by wrapping it as a processing error, so
 * a failed policy request reaches the feature as an effect.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object PolicyRequestingError:
    (RequestResult.Error) -> PolicyRequestFeature.Effect.PolicyRequesting {

    override fun invoke(
        error: RequestResult.Error
    ): PolicyRequestFeature.Effect.PolicyRequesting =
        PolicyRequestFeature.Effect.PolicyRequesting(
            DataProcessingEffect.ProcessingError(error)
        )
}

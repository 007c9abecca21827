/*
 * Turns a request error into the car info loading effect by wrapping it as a processing error, so
 * a failed car lookup reaches the feature as an ordinary effect.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarInfoLoadingError:
    (RequestResult.Error) -> PolicyRequestFeature.Effect.CarInfoLoading {

    override fun invoke(
        error: RequestResult.Error
    ): PolicyRequestFeature.Effect.CarInfoLoading =
        PolicyRequestFeature.Effect.CarInfoLoading(
            DataProcessingEffect.ProcessingError(error)
        )
}

/*
 * Wraps a failed push token update request as a processing error inside the root
 * push-token-updating effect.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object PushTokenUpdatingErrorMapper : (RequestResult.Error) -> RootFeature.Effect {

    override fun invoke(error: RequestResult.Error): RootFeature.Effect =
        RootFeature.Effect.PushTokenUpdating(DataProcessingEffect.ProcessingError(error))
}

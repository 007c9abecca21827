/*
 * Wraps a failed request result as a processing error inside the root feature's data-loading
 * effect, adding nothing else.
 */
package ru.welratec.keyauto.app.root

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object DataLoadingProcessingErrorMapper : (RequestResult.Error) -> RootFeature.Effect {

    override fun invoke(error: RequestResult.Error): RootFeature.Effect =
        RootFeature.Effect.DataLoading(
            DataProcessingEffect.ProcessingError(error)
        )
}

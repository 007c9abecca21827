/*
 * Wraps a RequestResult.Error in DataProcessingEffect.ProcessingError inside a
 * CounterRefreshingEffect, the failure counterpart of ProcessedCounterToEffect.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * It holds no state, so this one singleton can serve every call.
 */
internal object ProcessingErrorToEffect: (RequestResult.Error)-> MainFilterFeature.Effect{
    override fun invoke(error: RequestResult.Error): MainFilterFeature.Effect {
        return MainFilterFeature.Effect
            .CounterRefreshingEffect(
                DataProcessingEffect.ProcessingError(error)
            )
    }
}

/*
 * Turns a request error into a counter refreshing effect marked as a processing error. This is the
 * failure side of CatalogCounterProcessedMapper, and the error object is carried inside unchanged.
 */
package ru.welratec.keyauto.catalog.app.catalog

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Маппер преобразует [RequestResult.Error] к [CatalogFeature.Effect].
 */
internal object CatalogCounterProcessingErrorMapper : (RequestResult.Error) -> CatalogFeature.Effect {

    override fun invoke(it: RequestResult.Error): CatalogFeature.Effect {
        return CatalogFeature.Effect.CounterRefreshingEffect(
            effect = DataProcessingEffect.ProcessingError(it)
        )
    }

}

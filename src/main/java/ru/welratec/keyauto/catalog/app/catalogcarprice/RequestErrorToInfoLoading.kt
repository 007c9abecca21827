/*
 * Wraps a failed request as an info-loading effect that carries a processing error, the failure
 * counterpart of CatalogCarModelToInfoLoading.
 */
package ru.welratec.keyauto.catalog.app.catalogcarprice

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestErrorToInfoLoading : (RequestResult.Error) -> CatalogCarPriceFeature.Effect.InfoLoading {
    override fun invoke(it: RequestResult.Error): CatalogCarPriceFeature.Effect.InfoLoading =
            CatalogCarPriceFeature.Effect.InfoLoading(DataProcessingEffect.ProcessingError(it))
}

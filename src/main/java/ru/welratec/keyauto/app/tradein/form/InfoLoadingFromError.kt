/*
 * Turns a RequestResult.Error into the InfoLoading effect holding a ProcessingError. Failed loads
 * thereby share one effect type with the successes from InfoLoadingFromCatalogCarModel.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object InfoLoadingFromError : (RequestResult.Error) -> TradeInFormFeature.Effect.InfoLoading {
    override fun invoke(
        error: RequestResult.Error,
    ): TradeInFormFeature.Effect.InfoLoading = TradeInFormFeature.Effect.InfoLoading(
        DataProcessingEffect.ProcessingError(error),
    )
}

/*
 * Turns a RequestResult.Error into the RequestCreating effect holding a ProcessingError. It is the
 * failure counterpart of RequestCreatingFromModel, which wraps a TradeinRequestModel as Processed.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestCreatingFromError : (RequestResult.Error) -> TradeInFormFeature.Effect.RequestCreating {
    override fun invoke(
        error: RequestResult.Error,
    ): TradeInFormFeature.Effect.RequestCreating = TradeInFormFeature.Effect.RequestCreating(
        DataProcessingEffect.ProcessingError(error),
    )
}

/*
 * Wraps a TradeinRequestModel as a Processed result inside the RequestCreating effect. Paired with
 * RequestCreatingFromError, it lets success and failure produce the same effect type.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.TradeinRequestModel

internal object RequestCreatingFromModel : (TradeinRequestModel) -> TradeInFormFeature.Effect.RequestCreating {
    override fun invoke(
        model: TradeinRequestModel,
    ): TradeInFormFeature.Effect.RequestCreating = TradeInFormFeature.Effect.RequestCreating(
        DataProcessingEffect.Processed(model),
    )
}

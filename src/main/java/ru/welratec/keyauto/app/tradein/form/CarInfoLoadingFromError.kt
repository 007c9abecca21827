/*
 * Turns a RequestResult.Error into the CarInfoLoading effect holding a ProcessingError. It is the
 * failure counterpart of CarInfoLoadingFromCarModel, which wraps a success as Processed.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarInfoLoadingFromError : (RequestResult.Error) -> TradeInFormFeature.Effect.CarInfoLoading {
    override fun invoke(
        error: RequestResult.Error,
    ): TradeInFormFeature.Effect.CarInfoLoading = TradeInFormFeature.Effect.CarInfoLoading(
        DataProcessingEffect.ProcessingError(error),
    )
}

/*
 * Turns a RequestResult.Error into the FirstCarInfoLoading effect holding a ProcessingError. This
 * is the failure path beside FirstCarInfoLoadingFromCarCut and FirstCarInfoLoadingProcessed, which
 * both wrap success as Processed.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object FirstCarInfoLoadingFromRequestError : (RequestResult.Error) -> TradeInFormFeature.Effect.FirstCarInfoLoading {
    override fun invoke(
        error: RequestResult.Error,
    ): TradeInFormFeature.Effect.FirstCarInfoLoading = TradeInFormFeature.Effect.FirstCarInfoLoading(
        DataProcessingEffect.ProcessingError(error),
    )
}

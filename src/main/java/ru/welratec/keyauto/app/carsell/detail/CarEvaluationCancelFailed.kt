/*
 * Turns a failed cancel request into a RequestCancelling effect holding ProcessingError.
 * CarEvaluationCancelProcessed builds the success side of the same effect.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarEvaluationCancelFailed : (RequestResult.Error) -> CarSellDetailFeature.Effect.RequestCancelling {
  override fun invoke(it: RequestResult.Error): CarSellDetailFeature.Effect.RequestCancelling =
    CarSellDetailFeature.Effect.RequestCancelling(DataProcessingEffect.ProcessingError(it))
}

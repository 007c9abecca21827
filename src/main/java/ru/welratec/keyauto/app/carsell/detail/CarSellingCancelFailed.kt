/*
 * Turns a failed cancel request into a RequestCancelling effect holding ProcessingError. This is
 * the same effect CarEvaluationCancelFailed produces, so the two are indistinguishable downstream.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarSellingCancelFailed : (RequestResult.Error) -> CarSellDetailFeature.Effect.RequestCancelling {
  override fun invoke(it: RequestResult.Error): CarSellDetailFeature.Effect.RequestCancelling =
    CarSellDetailFeature.Effect.RequestCancelling(DataProcessingEffect.ProcessingError(it))
}

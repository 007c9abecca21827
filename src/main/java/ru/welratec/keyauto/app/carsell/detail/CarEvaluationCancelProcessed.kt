/*
 * Wraps a cancel request's boolean outcome in a RequestCancelling effect as Processed.
 * CarEvaluationCancelFailed covers errors.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarEvaluationCancelProcessed : (Boolean) -> CarSellDetailFeature.Effect.RequestCancelling {
  override fun invoke(processed: Boolean): CarSellDetailFeature.Effect.RequestCancelling =
    CarSellDetailFeature.Effect.RequestCancelling(DataProcessingEffect.Processed(processed))
}

/*
 * Wraps a cancel request's boolean outcome in RequestCancelling as Processed, the same effect
 * CarEvaluationCancelProcessed emits.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarSellingCancelProcessed : (Boolean) -> CarSellDetailFeature.Effect.RequestCancelling {
  override fun invoke(processed: Boolean): CarSellDetailFeature.Effect.RequestCancelling =
    CarSellDetailFeature.Effect.RequestCancelling(DataProcessingEffect.Processed(processed))
}

/*
 * Wraps a change request's boolean outcome in RequestChanging as Processed, the same effect
 * CarEvaluationChangeProcessed emits.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarSellingChangeProcessed : (Boolean) -> CarSellDetailFeature.Effect.RequestChanging {
  override fun invoke(processed: Boolean): CarSellDetailFeature.Effect.RequestChanging =
    CarSellDetailFeature.Effect.RequestChanging(DataProcessingEffect.Processed(processed))
}

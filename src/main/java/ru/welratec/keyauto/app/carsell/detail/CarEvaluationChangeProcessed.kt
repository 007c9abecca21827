/*
 * Wraps a change request's boolean outcome in a RequestChanging effect as Processed.
 * CarEvaluationChangeFailed covers errors.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

internal object CarEvaluationChangeProcessed : (Boolean) -> CarSellDetailFeature.Effect.RequestChanging {
  override fun invoke(processed: Boolean): CarSellDetailFeature.Effect.RequestChanging =
    CarSellDetailFeature.Effect.RequestChanging(DataProcessingEffect.Processed(processed))
}

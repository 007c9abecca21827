/*
 * Turns a failed change request into a RequestChanging effect holding ProcessingError. This is the
 * same effect CarEvaluationChangeFailed produces, so the two are indistinguishable downstream.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarSellingChangeFailed : (RequestResult.Error) -> CarSellDetailFeature.Effect.RequestChanging {
  override fun invoke(it: RequestResult.Error): CarSellDetailFeature.Effect.RequestChanging =
    CarSellDetailFeature.Effect.RequestChanging(DataProcessingEffect.ProcessingError(it))
}

/*
 * Maps each detail-screen wish to an action. Finish becomes FinishWithResult carrying a Cancelled
 * result with the screen's request code. Every other wish passes through unchanged inside Execute.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal class WishToActionMapper(private val param: CarSellDetailView.Param) : (CarSellDetailFeature.Wish) -> CarSellDetailFeature.Action {
  override fun invoke(it: CarSellDetailFeature.Wish): CarSellDetailFeature.Action =
    when (it) {
      is CarSellDetailFeature.Wish.Finish -> CarSellDetailFeature.Action.FinishWithResult(ReturnResult.Cancelled(param.requestCode))
      else -> CarSellDetailFeature.Action.Execute(it)
    }
}

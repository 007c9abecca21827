/*
 * Wraps a dealership selection result, including a cancelled one, unchanged in a
 * ProcessDealershipSelectionResult action so the detail feature receives it as an action.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object BootstrapperDealershipSelectionResult : (ReturnResult<DealershipModel>) -> CarSellDetailFeature.Action.ProcessDealershipSelectionResult {
  override fun invoke(it: ReturnResult<DealershipModel>): CarSellDetailFeature.Action.ProcessDealershipSelectionResult =
    CarSellDetailFeature.Action.ProcessDealershipSelectionResult(it)
}

/*
 * Wraps a city selection result, including a cancelled one, unchanged in a
 * ProcessCitySelectionResult action so the detail feature receives it as input.
 */
package ru.welratec.keyauto.app.carsell.detail

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object BootstrapperCitySelectionResult : (ReturnResult<CityModel>) -> CarSellDetailFeature.Action.ProcessCitySelectionResult {
  override fun invoke(it: ReturnResult<CityModel>): CarSellDetailFeature.Action.ProcessCitySelectionResult =
    CarSellDetailFeature.Action.ProcessCitySelectionResult(it)
}

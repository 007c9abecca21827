/*
 * Forwards a city selection ReturnResult unchanged into a ProcessCitySelectionResult action,
 * leaving every outcome, including cancellation, for the form feature to interpret.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CitySelectionResultMapper : (ReturnResult<CityModel>) -> CarSellFormFeature.Action.ProcessCitySelectionResult {

    override fun invoke(result: ReturnResult<CityModel>) = CarSellFormFeature.Action.ProcessCitySelectionResult(result = result)

}

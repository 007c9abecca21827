/*
 * Adapts a city selection result into a ProcessCitySelectionResult action and passes the result
 * unchanged, so the feature handles it.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CitySelectionToAction : (ReturnResult<List<CityModel>>) -> DealershipsTabsFeature.Action {
    override fun invoke(result: ReturnResult<List<CityModel>>) =
        DealershipsTabsFeature.Action.ProcessCitySelectionResult(result)
}

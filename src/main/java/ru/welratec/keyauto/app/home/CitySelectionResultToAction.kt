/*
 * Maps the ReturnResult of a city selection, which carries a CityModel, into a
 * ProcessCitySelectionResult action without inspecting it.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val CitySelectionResultToAction: (ReturnResult<CityModel>) -> HomeFeature.Action = { result ->
    HomeFeature.Action.ProcessCitySelectionResult(result)
}

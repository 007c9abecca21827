/*
 * Turns the ReturnResult of SelectedFilters from a city selection into a
 * ProcessCitySelectionResult action, passing the result through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object CitySelectionMapper: (ReturnResult<SelectedFilters>)->MainFilterFeature.Action.ProcessCitySelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessCitySelectionResult {
        return MainFilterFeature.Action.ProcessCitySelectionResult(result)
    }
}

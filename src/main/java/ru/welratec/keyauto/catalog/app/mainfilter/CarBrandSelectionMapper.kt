/*
 * Turns the ReturnResult of SelectedFilters from a car brand selection into a
 * ProcessCarBrandSelectionResult action, passing the result through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object CarBrandSelectionMapper: (ReturnResult<SelectedFilters>)-> MainFilterFeature.Action.ProcessCarBrandSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessCarBrandSelectionResult {
        return MainFilterFeature.Action.ProcessCarBrandSelectionResult(result)
    }
}

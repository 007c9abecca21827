/*
 * Turns the ReturnResult of SelectedFilters from a year selection into a
 * ProcessYearSelectionResult action, passing the result through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object YearSelectionMapper: (ReturnResult<SelectedFilters>)->MainFilterFeature.Action.ProcessYearSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessYearSelectionResult {
        return MainFilterFeature.Action.ProcessYearSelectionResult(result)
    }
}

/*
 * Turns the ReturnResult of SelectedFilters from an engine selection into a
 * ProcessEngineSelectionResult action, passing the result through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object EngineSelectionMapper: (ReturnResult<SelectedFilters>)->MainFilterFeature.Action.ProcessEngineSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessEngineSelectionResult {
        return MainFilterFeature.Action.ProcessEngineSelectionResult(result)
    }
}

/*
 * Wraps the ReturnResult of SelectedFilters from a car model selection into a
 * ProcessCarModelSelectionResult action, without altering the result itself.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object CarModelSelectionMapper: (ReturnResult<SelectedFilters>) -> MainFilterFeature.Action.ProcessCarModelSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessCarModelSelectionResult {
        return MainFilterFeature.Action.ProcessCarModelSelectionResult(result)
    }
}

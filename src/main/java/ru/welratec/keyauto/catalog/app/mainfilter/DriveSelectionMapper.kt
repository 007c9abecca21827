/*
 * Wraps the ReturnResult of SelectedFilters from a drive selection into a
 * ProcessDriveSelectionResult action, without altering the result itself.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object DriveSelectionMapper: (ReturnResult<SelectedFilters>)->MainFilterFeature.Action.ProcessDriveSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessDriveSelectionResult {
        return MainFilterFeature.Action.ProcessDriveSelectionResult(result)
    }
}

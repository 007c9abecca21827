/*
 * Turns the ReturnResult of SelectedFilters from a transmission selection into a
 * ProcessTransmissionSelectionResult action, passing the result through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only code in this file can reach it.
 */
private object TransmissionSelectionMapper: (ReturnResult<SelectedFilters>)-> MainFilterFeature.Action.ProcessTransmissionSelectionResult{
    override fun invoke(result: ReturnResult<SelectedFilters>): MainFilterFeature.Action.ProcessTransmissionSelectionResult {
        return MainFilterFeature.Action.ProcessTransmissionSelectionResult(result)
    }
}

/*
 * Wraps the ReturnResult of Int from a lower engine power selection into a
 * ProcessPowerLowerSelectionResult action, passing the value through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only this file can use it.
 */
private object PowerLowerSelectionMapper: (ReturnResult<Int>)-> MainFilterFeature.Action.ProcessPowerLowerSelectionResult{
    override fun invoke(result: ReturnResult<Int>): MainFilterFeature.Action.ProcessPowerLowerSelectionResult {
        return MainFilterFeature.Action.ProcessPowerLowerSelectionResult(result)
    }
}

/*
 * Wraps the ReturnResult of Int from an upper engine power selection into a
 * ProcessPowerUpperSelectionResult action, passing the value through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only this file can use it.
 */
private object PowerUpperSelectionMapper: (ReturnResult<Int>)-> MainFilterFeature.Action.ProcessPowerUpperSelectionResult{
    override fun invoke(result: ReturnResult<Int>): MainFilterFeature.Action.ProcessPowerUpperSelectionResult {
        return MainFilterFeature.Action.ProcessPowerUpperSelectionResult(result)
    }
}

/*
 * Wraps the ReturnResult of Int from a lower engine volume selection into a
 * ProcessVolumeLowerSelectionResult action, passing the value through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only this file can use it.
 */
private object VolumeLowerSelectionMapper: (ReturnResult<Int>)-> MainFilterFeature.Action.ProcessVolumeLowerSelectionResult{
    override fun invoke(result: ReturnResult<Int>): MainFilterFeature.Action.ProcessVolumeLowerSelectionResult {
        return MainFilterFeature.Action.ProcessVolumeLowerSelectionResult(result)
    }
}

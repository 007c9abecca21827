/*
 * Wraps the ReturnResult of Int from an upper engine volume selection into a
 * ProcessVolumeUpperSelectionResult action, passing the value through unchanged.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because the object is private at top level, only this file can use it.
 */
private object VolumeUpperSelectionMapper: (ReturnResult<Int>)-> MainFilterFeature.Action.ProcessVolumeUpperSelectionResult{
    override fun invoke(result: ReturnResult<Int>): MainFilterFeature.Action.ProcessVolumeUpperSelectionResult {
        return MainFilterFeature.Action.ProcessVolumeUpperSelectionResult(result)
    }
}

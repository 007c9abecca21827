/*
 * Wraps a returned consultant schedule date selection result, unchanged, in the order feature's
 * ProcessDateSelectionResult action.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.consultants.scheduler.ConsultantsScheduleDateSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Because it is an object typed as a function, one shared instance serves every call and keeps no
 * state.
 */
object DateSelectionResultMapper : (ReturnResult<ConsultantsScheduleDateSelectionResult>) ->
OrderFeature.Action.ProcessDateSelectionResult {
    override fun invoke(it: ReturnResult<ConsultantsScheduleDateSelectionResult>): OrderFeature.Action.ProcessDateSelectionResult {
        return OrderFeature.Action.ProcessDateSelectionResult(it)
    }
}

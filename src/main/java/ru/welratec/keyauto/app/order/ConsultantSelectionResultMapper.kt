/*
 * Wraps a returned consultant selection result, unchanged, in the order feature's
 * ProcessConsultantSelectionResult action.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

object ConsultantSelectionResultMapper : (ReturnResult<ConsultantsSelectionResult>) ->
OrderFeature.Action.ProcessConsultantSelectionResult {
    /**
     * The result is not inspected here, so whatever it holds reaches the action untouched.
     */
    override fun invoke(it: ReturnResult<ConsultantsSelectionResult>): OrderFeature.Action.ProcessConsultantSelectionResult {
        return OrderFeature.Action.ProcessConsultantSelectionResult(it)
    }
}

/*
 * Turns a ReturnResult of ConsultantsSelectionResult into the
 * ProcessCommercialConsultantSelectionResult action, the commercial counterpart of the revocable
 * company consultant mapper.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CommercialConsultantSelectionMapper :
    (ReturnResult<ConsultantsSelectionResult>) -> OrderAddFeature.Action.ProcessCommercialConsultantSelectionResult {
    /**
     * Whatever state the result holds reaches the action as it is, so any handling of that state
     * is left to whoever processes the action.
     */
    override fun invoke(it: ReturnResult<ConsultantsSelectionResult>): OrderAddFeature.Action.ProcessCommercialConsultantSelectionResult {
        return OrderAddFeature.Action.ProcessCommercialConsultantSelectionResult(it)
    }
}

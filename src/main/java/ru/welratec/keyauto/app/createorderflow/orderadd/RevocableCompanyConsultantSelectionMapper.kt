/*
 * Turns a ReturnResult of ConsultantsSelectionResult into the
 * ProcessRevocableCompanyConsultantSelectionResult action.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.app.consultants.ConsultantsSelectionResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Being an object with no fields, it holds no state, so one instance serves every call.
 */
internal object RevocableCompanyConsultantSelectionMapper :
    (ReturnResult<ConsultantsSelectionResult>) -> OrderAddFeature.Action.ProcessRevocableCompanyConsultantSelectionResult {
    /**
     * The result is wrapped without change, so the action carries the same object the caller
     * passed in.
     */
    override fun invoke(it: ReturnResult<ConsultantsSelectionResult>): OrderAddFeature.Action.ProcessRevocableCompanyConsultantSelectionResult {
        return OrderAddFeature.Action.ProcessRevocableCompanyConsultantSelectionResult(it)
    }
}

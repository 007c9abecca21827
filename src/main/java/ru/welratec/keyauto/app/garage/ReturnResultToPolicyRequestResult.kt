/*
 * Wraps the result of a policy request, which carries a RequestedInsuranceModel, in an action for
 * the garage feature. The result is passed through as is, without being inspected here.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Action
import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ReturnResultToPolicyRequestResult
    : Function1<ReturnResult<RequestedInsuranceModel>, Action.ProcessRequestPolicyRequestResult> {

    override fun invoke(it: ReturnResult<RequestedInsuranceModel>): Action.ProcessRequestPolicyRequestResult {
        return Action.ProcessRequestPolicyRequestResult(it)
    }
}

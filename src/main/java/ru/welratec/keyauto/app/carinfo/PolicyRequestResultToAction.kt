/*
 * Wraps the ReturnResult of a policy request, holding a RequestedInsuranceModel, unchanged in a
 * ProcessRequestPolicyRequestResult action for the car info feature to handle.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object PolicyRequestResultToAction : (ReturnResult<RequestedInsuranceModel>) -> CarInfoFeature.Action.ProcessRequestPolicyRequestResult {
    override fun invoke(result: ReturnResult<RequestedInsuranceModel>): CarInfoFeature.Action.ProcessRequestPolicyRequestResult =
        CarInfoFeature.Action.ProcessRequestPolicyRequestResult(result)
}

/*
 * Adapts the result returned from dealership selection, which may also be a cancellation, into the
 * action that processes it, passing the result through unchanged and without inspecting it.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ProcessDealershipSelectionMapper:
    (ReturnResult<DealershipModel>) ->
    PolicyRequestFeature.Action.ProcessDealershipSelectionResult {

    override fun invoke(
        data: ReturnResult<DealershipModel>
    ): PolicyRequestFeature.Action.ProcessDealershipSelectionResult =
        PolicyRequestFeature.Action.ProcessDealershipSelectionResult(data)
}

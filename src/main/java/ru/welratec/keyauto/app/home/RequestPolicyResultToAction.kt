/*
 * Passes the ReturnResult of a policy request, which holds a RequestedInsuranceModel, unchanged
 * into a ProcessRequestPolicyRequestResult action.
 */
package ru.welratec.keyauto.app.home

import ru.welratec.keyauto.common.data.models.classes.RequestedInsuranceModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal val RequestPolicyResultToAction: (ReturnResult<RequestedInsuranceModel>) -> HomeFeature.Action = { data ->
    HomeFeature.Action.ProcessRequestPolicyRequestResult(data)
}

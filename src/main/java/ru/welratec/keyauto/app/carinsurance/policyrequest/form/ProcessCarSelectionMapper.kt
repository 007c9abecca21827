/*
 * Adapts the result returned from car selection, which may also be a cancellation, into the action
 * that processes it, passing the result through without inspecting it.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarCutModel

internal object ProcessCarSelectionMapper:
    (ReturnResult<CarCutModel>) -> PolicyRequestFeature.Action.ProcessCarSelectionResult {

    override fun invoke(
        data: ReturnResult<CarCutModel>
    ): PolicyRequestFeature.Action.ProcessCarSelectionResult =
        PolicyRequestFeature.Action.ProcessCarSelectionResult(data)
}

/*
 * Passes a ReturnResult of CarCutModel, unchanged, into a ProcessCarSelectionResult action, so a
 * returned car selection enters the feature as an action.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarCutModel

internal object CarSelectionResultMapper : (ReturnResult<CarCutModel>) -> PolicyAddFeature.Action.ProcessCarSelectionResult {

    override fun invoke(data: ReturnResult<CarCutModel>) =
        PolicyAddFeature.Action.ProcessCarSelectionResult(data)
}

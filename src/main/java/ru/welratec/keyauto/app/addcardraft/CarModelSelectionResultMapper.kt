/*
 * Stateless function object that wraps the result of a car model selection in the feature's
 * model-selection processing action.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Action
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarModelModel

internal object CarModelSelectionResultMapper : (ReturnResult<CarModelModel>) -> Action.ProcessCarModelSelectionResult {

    override fun invoke(returnResult: ReturnResult<CarModelModel>): Action.ProcessCarModelSelectionResult {
        // The result is forwarded untouched, with no check of its contents.
        return Action.ProcessCarModelSelectionResult(returnResult)
    }
}

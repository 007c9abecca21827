/*
 * Stateless function object that wraps a returned list of car brands in the feature's
 * brand-selection processing action.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Action
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CarBrandSelectionResultMapper: (ReturnResult<List<CarBrandModel>>) -> Action.ProcessCarBrandSelectionResult {

    override fun invoke(returnResult: ReturnResult<List<CarBrandModel>>): Action.ProcessCarBrandSelectionResult {
        // The result goes through unchanged, empty list included.
        return Action.ProcessCarBrandSelectionResult(returnResult)
    }
}

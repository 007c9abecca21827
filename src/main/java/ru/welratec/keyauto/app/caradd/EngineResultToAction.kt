/*
 * Wraps an engine type selection result into the car-adding feature's engine-selection action,
 * leaving it unchanged.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.EngineTypeModel

/**
 * Can be passed wherever a function of this type is expected.
 */
object EngineResultToAction : (ReturnResult<EngineTypeModel>) -> CarAddFeature.Action.ProcessEngineSelectionResult {

    override fun invoke(result: ReturnResult<EngineTypeModel>): CarAddFeature.Action.ProcessEngineSelectionResult {
        return CarAddFeature.Action.ProcessEngineSelectionResult(result = result)
    }
}

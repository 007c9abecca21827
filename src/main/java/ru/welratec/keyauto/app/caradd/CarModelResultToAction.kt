/*
 * Wraps a car model selection result into the feature's model-selection action, leaving it
 * unchanged.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarModelModel

/**
 * Implements a Kotlin function type, so the object itself can be used as the mapping function.
 */
object CarModelResultToAction : (ReturnResult<CarModelModel>) -> CarAddFeature.Action.ProcessCarModelSelectionResult {

    override fun invoke(result: ReturnResult<CarModelModel>): CarAddFeature.Action.ProcessCarModelSelectionResult {
        return CarAddFeature.Action.ProcessCarModelSelectionResult(result = result)
    }
}

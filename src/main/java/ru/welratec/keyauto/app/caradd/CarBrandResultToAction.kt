/*
 * Wraps a result holding a list of car brands into the car-adding feature's brand-selection
 * action, leaving it unchanged.
 */
package ru.welratec.keyauto.app.caradd

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * A stateless singleton, so one instance serves every call.
 */
object CarBrandResultToAction : (ReturnResult<List<CarBrandModel>>) -> CarAddFeature.Action.ProcessCarBrandSelectionResult {

    override fun invoke(result: ReturnResult<List<CarBrandModel>>): CarAddFeature.Action.ProcessCarBrandSelectionResult {
        return CarAddFeature.Action.ProcessCarBrandSelectionResult(result = result)
    }
}

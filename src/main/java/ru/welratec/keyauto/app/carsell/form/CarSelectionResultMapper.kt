/*
 * Passes a car selection ReturnResult, without inspecting its outcome, into a
 * ProcessCarSelectionResult action; being a function-typed object, it can be passed wherever a
 * lambda is expected.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarCutModel

internal object CarSelectionResultMapper : (ReturnResult<CarCutModel>) -> CarSellFormFeature.Action.ProcessCarSelectionResult {

    override fun invoke(result: ReturnResult<CarCutModel>) = CarSellFormFeature.Action.ProcessCarSelectionResult(result = result)

}

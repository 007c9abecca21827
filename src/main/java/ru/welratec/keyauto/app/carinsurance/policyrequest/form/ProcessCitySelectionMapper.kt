/*
 * Adapts the result returned from city selection, which may also be a cancellation, into the
 * action that processes it, passing the result through without inspecting it.
 */
package ru.welratec.keyauto.app.carinsurance.policyrequest.form

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object ProcessCitySelectionMapper:
    (ReturnResult<CityModel>) -> PolicyRequestFeature.Action.ProcessCitySelectionResult {

    override fun invoke(
        data: ReturnResult<CityModel>
    ): PolicyRequestFeature.Action.ProcessCitySelectionResult =
        PolicyRequestFeature.Action.ProcessCitySelectionResult(data)
}

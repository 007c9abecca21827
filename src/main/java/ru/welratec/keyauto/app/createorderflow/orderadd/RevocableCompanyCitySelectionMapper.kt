/*
 * Turns a ReturnResult carrying a CityModel into the ProcessRevocableCompanyCitySelectionResult
 * action, and takes the same input type as the commercial city mapper.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * Keeping this mapper separate lets the same kind of city result lead to a distinct action.
 */
internal object RevocableCompanyCitySelectionMapper :
    (ReturnResult<CityModel>) -> OrderAddFeature.Action.ProcessRevocableCompanyCitySelectionResult {
    override fun invoke(it: ReturnResult<CityModel>): OrderAddFeature.Action.ProcessRevocableCompanyCitySelectionResult {
        return OrderAddFeature.Action.ProcessRevocableCompanyCitySelectionResult(it)
    }
}

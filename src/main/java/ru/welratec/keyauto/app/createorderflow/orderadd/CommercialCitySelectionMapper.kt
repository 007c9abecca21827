/*
 * Turns a ReturnResult carrying a CityModel into the ProcessCommercialCitySelectionResult action
 * of the order-add feature.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

/**
 * It is a singleton that implements a function type, so it can be passed directly wherever such a
 * mapping function is expected.
 */
internal object CommercialCitySelectionMapper :
    (ReturnResult<CityModel>) -> OrderAddFeature.Action.ProcessCommercialCitySelectionResult {
    override fun invoke(it: ReturnResult<CityModel>): OrderAddFeature.Action.ProcessCommercialCitySelectionResult {
        return OrderAddFeature.Action.ProcessCommercialCitySelectionResult(it)
    }
}

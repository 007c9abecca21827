/*
 * Adapts a car-brand selection result, success or not, into a ProcessCarBrandSelectionResult
 * action and passes it on unchanged, so the feature handles it.
 */
package ru.welratec.keyauto.app.contactsdealerships.dealershipstabs

import ru.welratec.keyauto.common.data.models.classes.CarBrandModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CarBrandSelectionToAction : (ReturnResult<List<CarBrandModel>>) -> DealershipsTabsFeature.Action {
    override fun invoke(result: ReturnResult<List<CarBrandModel>>) =
        DealershipsTabsFeature.Action.ProcessCarBrandSelectionResult(result)
}

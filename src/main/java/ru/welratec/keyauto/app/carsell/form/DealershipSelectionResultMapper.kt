/*
 * Places a dealership selection ReturnResult, whatever its outcome, unchanged into a
 * ProcessDealershipSelectionResult action, so the returned choice reaches the form feature as an
 * ordinary action.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object DealershipSelectionResultMapper :
    (ReturnResult<DealershipModel>) -> CarSellFormFeature.Action.ProcessDealershipSelectionResult {

    override fun invoke(result: ReturnResult<DealershipModel>) = CarSellFormFeature.Action.ProcessDealershipSelectionResult(result = result)

}

/*
 * Turns a ReturnResult carrying a DealershipModel into the
 * ProcessRevocableCompanyDealershipSelectionResult action, mirroring the commercial dealership
 * mapper for the revocable company case.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object RevocableCompanyDealershipSelectionMapper :
    (ReturnResult<DealershipModel>) -> OrderAddFeature.Action.ProcessRevocableCompanyDealershipSelectionResult {
    /**
     * Each call builds a new action around the given result, which is passed in unchanged.
     */
    override fun invoke(it: ReturnResult<DealershipModel>): OrderAddFeature.Action.ProcessRevocableCompanyDealershipSelectionResult {
        return OrderAddFeature.Action.ProcessRevocableCompanyDealershipSelectionResult(it)
    }
}

/*
 * Turns a ReturnResult carrying a DealershipModel into the
 * ProcessCommercialDealershipSelectionResult action.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CommercialDealershipSelectionMapper :
    (ReturnResult<DealershipModel>) -> OrderAddFeature.Action.ProcessCommercialDealershipSelectionResult {
    /**
     * Nothing is filtered: every input, whatever it holds, yields exactly one new action that
     * wraps that same object.
     */
    override fun invoke(it: ReturnResult<DealershipModel>): OrderAddFeature.Action.ProcessCommercialDealershipSelectionResult {
        return OrderAddFeature.Action.ProcessCommercialDealershipSelectionResult(it)
    }
}

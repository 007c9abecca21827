/*
 * Wraps the dealership ReturnResult as it is, without inspecting it, in a
 * ProcessDealershipSelection action of BuyBackFormFeature.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object DealershipToAction :
    (ReturnResult<DealershipModel>) -> Action.ProcessDealershipSelection {

    /**
     * Whatever the result holds is left for the action's handler to interpret.
     */
    override fun invoke(it: ReturnResult<DealershipModel>): Action.ProcessDealershipSelection =
        Action.ProcessDealershipSelection(it)
}

/*
 * Maps a returned number-of-doors parameters selection to a ProcessParametersSelection action,
 * tagged with the parameters type that BuyBackParametersFeature resolves from a fixed request-code
 * string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

internal object NumberOfDoorsParametersToAction :
    (ReturnResult<BuyBackParametersModel>) -> Action.ProcessParametersSelection {

    /**
     * The result is forwarded as is, and this mapper differs from its siblings only in the lookup
     * string.
     */
    override fun invoke(it: ReturnResult<BuyBackParametersModel>): Action.ProcessParametersSelection =
        Action.ProcessParametersSelection(
            it,
            BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.NUMBEROFDOORS_PARAMETERS_REQUEST_CODE")
        )
}

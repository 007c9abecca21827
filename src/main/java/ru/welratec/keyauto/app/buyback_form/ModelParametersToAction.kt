/*
 * Maps a returned model parameters selection to a ProcessParametersSelection action, tagged with
 * the parameters type that BuyBackParametersFeature resolves from a fixed request-code string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

internal object ModelParametersToAction :
    (ReturnResult<BuyBackParametersModel>) -> Action.ProcessParametersSelection {

    /**
     * The result is forwarded untouched, and only the string handed to the lookup differs between
     * the parameter mappers.
     */
    override fun invoke(it: ReturnResult<BuyBackParametersModel>): Action.ProcessParametersSelection =
        Action.ProcessParametersSelection(
            it,
            BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.MODEL_PARAMETERS_REQUEST_CODE")
        )
}

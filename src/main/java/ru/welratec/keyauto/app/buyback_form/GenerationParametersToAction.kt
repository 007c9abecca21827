/*
 * Maps a returned generation parameters selection to a ProcessParametersSelection action, paired
 * with the parameters type that BuyBackParametersFeature looks up from a fixed request-code
 * string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

internal object GenerationParametersToAction :
    (ReturnResult<BuyBackParametersModel>) -> Action.ProcessParametersSelection {

    /**
     * The result passes through unchanged, and only the lookup string sets this mapper apart from
     * its brand, model and year siblings.
     */
    override fun invoke(it: ReturnResult<BuyBackParametersModel>): Action.ProcessParametersSelection =
        Action.ProcessParametersSelection(
            it,
            BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.GENERATION_PARAMETERS_REQUEST_CODE")
        )
}

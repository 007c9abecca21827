/*
 * Maps a returned brand parameters selection to a ProcessParametersSelection action, tagged with
 * the parameters type that BuyBackParametersFeature resolves from a fixed request-code string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

internal object BrandParametersToAction :
    (ReturnResult<BuyBackParametersModel>) -> Action.ProcessParametersSelection {

    /**
     * The result passes through unchanged, and only the lookup string differs between the
     * parameter mappers.
     */
    override fun invoke(it: ReturnResult<BuyBackParametersModel>): Action.ProcessParametersSelection =
        Action.ProcessParametersSelection(
            it,
            BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.BRAND_PARAMETERS_REQUEST_CODE")
        )
}

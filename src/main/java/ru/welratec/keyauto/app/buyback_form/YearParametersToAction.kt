/*
 * Maps a returned year parameters selection to a ProcessParametersSelection action, tagged with
 * the parameters type that BuyBackParametersFeature resolves from a fixed request-code string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Action
import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

internal object YearParametersToAction :
    (ReturnResult<BuyBackParametersModel>) -> Action.ProcessParametersSelection {

    /**
     * The result passes through unchanged, and only the lookup string differs from the other
     * parameter mappers.
     */
    override fun invoke(it: ReturnResult<BuyBackParametersModel>): Action.ProcessParametersSelection =
        Action.ProcessParametersSelection(
            it,
            BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.YEAR_PARAMETERS_REQUEST_CODE")
        )
}

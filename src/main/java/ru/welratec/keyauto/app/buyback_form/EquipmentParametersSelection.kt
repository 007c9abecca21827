/*
 * Builds the ProcessParametersSelection action for an equipment selection result, pairing the
 * unchanged result with a parameters type looked up by a fixed request-code string.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_parameters.BuyBackParametersFeature
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

/**
 * As an object of a function type, it can be handed over as a mapper from a result to an action
 * without creating any instance.
 */
internal object EquipmentParametersSelection : (ReturnResult<BuyBackParametersModel>) -> BuyBackFormFeature.Action.ProcessParametersSelection {

    override fun invoke(parametersModel: ReturnResult<BuyBackParametersModel>): BuyBackFormFeature.Action.ProcessParametersSelection {
        return BuyBackFormFeature.Action.ProcessParametersSelection(
            result = parametersModel,
            parametersType = BuyBackParametersFeature.getParametersTypeByRequestCode("BuyBackFormFeature.EQUIPMENT_PARAMETERS_REQUEST_CODE")
        )
    }

}

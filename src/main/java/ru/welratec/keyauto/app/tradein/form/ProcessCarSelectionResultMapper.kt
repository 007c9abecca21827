/*
 * Passes a ReturnResult of CarCutModel, unchanged, into the ProcessCarSelectionResult action. It
 * only wraps the value and leaves any inspection of the result to whatever handles that action.
 */
package ru.welratec.keyauto.app.tradein.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.CarCutModel

internal object ProcessCarSelectionResultMapper : (ReturnResult<CarCutModel>) -> TradeInFormFeature.Action.ProcessCarSelectionResult {
    override fun invoke(
        result: ReturnResult<CarCutModel>,
    ): TradeInFormFeature.Action.ProcessCarSelectionResult = TradeInFormFeature.Action.ProcessCarSelectionResult(
        result,
    )
}

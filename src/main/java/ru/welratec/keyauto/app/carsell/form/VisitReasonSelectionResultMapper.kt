/*
 * Forwards a ReturnResult holding a plain String visit reason, untouched, into a
 * ProcessVisitReasonSelectionResult action for the form feature.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object VisitReasonSelectionResultMapper : (ReturnResult<String>) -> CarSellFormFeature.Action.ProcessVisitReasonSelectionResult {

    override fun invoke(result: ReturnResult<String>) =
        CarSellFormFeature.Action.ProcessVisitReasonSelectionResult(result = result)

}

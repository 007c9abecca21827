/*
 * Passes the ReturnResult of a car-deletion selection, unchanged, into a
 * ProcessCarDeleteSelectionResult action so the car info feature handles it as an action.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.app.deletecar.DeleteCarResult
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

internal object CarDeleteSelectionResultToAction : (ReturnResult<DeleteCarResult>) -> CarInfoFeature.Action.ProcessCarDeleteSelectionResult {
    override fun invoke(result: ReturnResult<DeleteCarResult>): CarInfoFeature.Action.ProcessCarDeleteSelectionResult =
        CarInfoFeature.Action.ProcessCarDeleteSelectionResult(
            result = result,
        )
}

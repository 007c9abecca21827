/*
 * Wraps the ReturnResult of a revocable company selection, a list of OrderUnitModel, unchanged in
 * a ProcessRevocableCompanySelectionResult action.
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.OrderUnitModel

internal object CompanySelectionResultToAction : (
    ReturnResult<@JvmSuppressWildcards List<OrderUnitModel>>,
) -> CarInfoFeature.Action.ProcessRevocableCompanySelectionResult {
    override fun invoke(
        result: ReturnResult<@JvmSuppressWildcards List<OrderUnitModel>>,
    ): CarInfoFeature.Action.ProcessRevocableCompanySelectionResult =
        CarInfoFeature.Action.ProcessRevocableCompanySelectionResult(
            result = result,
        )
}

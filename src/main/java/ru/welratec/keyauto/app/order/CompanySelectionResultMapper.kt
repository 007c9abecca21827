/*
 * Wraps a company selection result into the order feature action that processes it, without
 * inspecting the result first.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.OrderFeature.Action
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.domain.model.OrderUnitModel

/**
 * Преобразователь результата выбора компании в действие
 */
internal object CompanySelectionResultMapper :
    (ReturnResult<List<OrderUnitModel>>) -> Action.ProcessRevocableCompanySelectionResult {

    /**
     * Success and failure results both go into the same action unchanged, so nothing is filtered
     * here.
     */
    override fun invoke(result: ReturnResult<List<OrderUnitModel>>) =
        Action.ProcessRevocableCompanySelectionResult(result)
}

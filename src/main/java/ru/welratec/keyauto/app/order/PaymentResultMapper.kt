/*
 * Wraps a returned Boolean result, unchanged, in the order feature's PaymentResult action.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult

object PaymentResultMapper : (ReturnResult<Boolean>) ->
OrderFeature.Action.PaymentResult {
    /**
     * The Boolean is not read or checked here.
     */
    override fun invoke(it: ReturnResult<Boolean>): OrderFeature.Action.PaymentResult {
        return OrderFeature.Action.PaymentResult(it)
    }
}

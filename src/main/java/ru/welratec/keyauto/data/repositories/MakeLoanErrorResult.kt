/*
 * Passes a RequestResult.Error through unchanged, typed as RequestResult<LoanReqModel>.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.LoanReqModel

private object MakeLoanErrorResult : (RequestResult.Error) -> RequestResult<LoanReqModel> {
    /**
     * The same error object is returned, because Error is a RequestResult for this payload.
     */
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}

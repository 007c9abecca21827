/*
 * Passes a RequestResult.Error through unchanged, typed as the result for a list of
 * CarEvaluationSellRequestModel.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

private object CarEvaluatingRequestsErrorResult : (RequestResult.Error) -> RequestResult<List<CarEvaluationSellRequestModel>> {
    /**
     * The same error object is returned; this compiles because Error is a RequestResult for this
     * payload type.
     */
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}

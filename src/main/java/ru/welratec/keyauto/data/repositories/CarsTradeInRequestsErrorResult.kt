/*
 * Passes a RequestResult.Error through unchanged, typed as the result for a list of
 * TradeinRequestModel.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.TradeinRequestModel

private object CarsTradeInRequestsErrorResult : (RequestResult.Error) -> RequestResult<List<TradeinRequestModel>> {
    /**
     * The same error object is returned, because Error is a RequestResult for this payload.
     */
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}

/*
 * Relabels a failed request result as RequestResult<TradeinRequestModel>, so the error can go
 * where that type is expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.TradeinRequestModel

internal object CarTradeInErrorCast : (RequestResult.Error) -> RequestResult<TradeinRequestModel> {
    /**
     * Returns the same Error instance under the new type.
     */
    override fun invoke(it: RequestResult.Error): RequestResult<TradeinRequestModel> =
        it as RequestResult<TradeinRequestModel>
}

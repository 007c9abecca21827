/*
 * Gives a failed request result the type RequestResult<CarEvaluationSellRequestModel>, so it fits
 * where that type is expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

internal object CarSellErrorCast : (RequestResult.Error) -> RequestResult<CarEvaluationSellRequestModel> {
    /**
     * Nothing is copied or converted; the cast returns the incoming reference.
     */
    override fun invoke(it: RequestResult.Error): RequestResult<CarEvaluationSellRequestModel> =
        it as RequestResult<CarEvaluationSellRequestModel>
}

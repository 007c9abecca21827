/*
 * Relabels a failed request result as a result typed for CarEvaluationSellRequestModel, so an
 * error fits that typed chain.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarEvaluationSellRequestModel

internal object CarEvaluatingErrorCast : (RequestResult.Error) -> RequestResult<CarEvaluationSellRequestModel> {
    /**
     * Returns the same Error object; only its static type changes.
     */
    override fun invoke(it: RequestResult.Error): RequestResult<CarEvaluationSellRequestModel> =
        it as RequestResult<CarEvaluationSellRequestModel>
}

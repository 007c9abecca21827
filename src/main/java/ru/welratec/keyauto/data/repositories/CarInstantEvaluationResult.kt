/*
 * Turns an instant-evaluation response into a RequestResult<Double> that carries the response's
 * averagePrice.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.response.CarInstantEvaluationResp

private object CarInstantEvaluationResult : (CarInstantEvaluationResp) -> RequestResult<Double> {
    /**
     * Only averagePrice is read from the response, and the asResult extension wraps it as the
     * result.
     */
    override fun invoke(carInstantEvaluationResp: CarInstantEvaluationResp) =
        carInstantEvaluationResp.averagePrice.asResult()
}

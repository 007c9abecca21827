/*
 * Passes a RequestResult.Error through unchanged, typed as RequestResult<Double> for instant
 * evaluation.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

private object CarInstantEvaluationErrorResult : (RequestResult.Error) -> RequestResult<Double> {
    override fun invoke(requestErrorResult: RequestResult.Error) = requestErrorResult
}

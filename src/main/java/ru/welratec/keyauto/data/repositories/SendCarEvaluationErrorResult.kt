/*
 * Returns the given request error itself, typed as a result for an EvaluationSuccessModel, so the
 * error reaches the caller unchanged.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

private object SendCarEvaluationErrorResult : (RequestResult.Error) -> RequestResult<EvaluationSuccessModel> {

    override fun invoke(error: RequestResult.Error): RequestResult<EvaluationSuccessModel> {
        return error
    }
}

/*
 * Re-types a request error as an evaluation result, so error and success branches share the type
 * RequestResult<Optional<EvaluationSuccessModel>>.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

internal object ErrorToEvaluationResult :
    (RequestResult.Error) -> RequestResult<Optional<EvaluationSuccessModel>> {

    /**
     * The cast returns the same error object, and the suppression covers the unchecked generic
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: RequestResult.Error): RequestResult<Optional<EvaluationSuccessModel>> =
        error as RequestResult<Optional<EvaluationSuccessModel>>
}

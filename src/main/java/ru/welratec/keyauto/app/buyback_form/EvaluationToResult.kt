/*
 * Lifts a successful evaluation into the RequestResult form by wrapping it in Optional and calling
 * asResult, the same type that ErrorToEvaluationResult gives errors.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

internal object EvaluationToResult :
    (EvaluationSuccessModel) -> RequestResult<Optional<EvaluationSuccessModel>> {

    override fun invoke(it: EvaluationSuccessModel): RequestResult<Optional<EvaluationSuccessModel>> =
        Optional(it).asResult()
}

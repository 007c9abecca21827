package ru.welratec.keyauto.app.buyback_form

import io.reactivex.Observable
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

// The loaded profile is ignored; only the evaluation request result is turned into effects.
@Suppress("FunctionName")
internal fun SecondRequestMapper(
    secondRequest: Observable<RequestResult<Optional<EvaluationSuccessModel>>>
) = { _: Optional<ProfileModel> ->

    secondRequest.mapResult(
        ProcessedEvaluationToEffect,
        ProcessingErrorToEffect
    )
}

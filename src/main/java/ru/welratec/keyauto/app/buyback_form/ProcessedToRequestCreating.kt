/*
 * Builds the same Processed RequestCreating effect from an Optional evaluation as
 * ProcessedEvaluationToEffect, but declares the RequestCreating subtype as its return type, for
 * callers that need that narrower type.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

internal object ProcessedToRequestCreating :
    (Optional<EvaluationSuccessModel>) -> Effect.RequestCreating {

    override fun invoke(it: Optional<EvaluationSuccessModel>): Effect.RequestCreating =
        Effect.RequestCreating(DataProcessingEffect.Processed(it.value))
}

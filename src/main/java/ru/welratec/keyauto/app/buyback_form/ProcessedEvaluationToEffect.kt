/*
 * Turns an evaluation held in an Optional into a RequestCreating effect marked Processed with the
 * Optional's value; SecondRequestMapper uses it for the success branch.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.designsystem.ext.Optional
import ru.welratec.keyauto.domain.model.EvaluationSuccessModel

internal object ProcessedEvaluationToEffect : (Optional<EvaluationSuccessModel>) -> Effect {

    override fun invoke(it: Optional<EvaluationSuccessModel>): Effect =
        Effect.RequestCreating(DataProcessingEffect.Processed(it.value))
}

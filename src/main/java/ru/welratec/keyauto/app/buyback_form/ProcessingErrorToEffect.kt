/*
 * Wraps a request error as a ProcessingError inside a RequestCreating effect, typed as plain
 * Effect; SecondRequestMapper uses it for the failure branch.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object ProcessingErrorToEffect : (RequestResult.Error) -> Effect {

    override fun invoke(it: RequestResult.Error): Effect =
        Effect.RequestCreating(DataProcessingEffect.ProcessingError(it))
}

/*
 * Wraps a request error in a ProcessingError and then in a RequestCreating effect; unlike
 * ProcessingErrorToEffect, its declared return type is the RequestCreating subtype itself.
 */
package ru.welratec.keyauto.app.buyback_form

import ru.welratec.keyauto.app.buyback_form.BuyBackFormFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object ErrorToRequestCreating : (RequestResult.Error) -> Effect.RequestCreating {

    override fun invoke(it: RequestResult.Error): Effect.RequestCreating =
        Effect.RequestCreating(DataProcessingEffect.ProcessingError(it))
}

/*
 * Stateless mapper that wraps a failed update request as a processing error inside the draft
 * update loading effect, so both outcomes share one effect type.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object UpdateCarDraftLoadingOnError : (RequestResult.Error) -> Effect.UpdateCarDraftLoading {

    override fun invoke(error: RequestResult.Error): Effect.UpdateCarDraftLoading {
        return Effect.UpdateCarDraftLoading(DataProcessingEffect.ProcessingError(error))
    }
}

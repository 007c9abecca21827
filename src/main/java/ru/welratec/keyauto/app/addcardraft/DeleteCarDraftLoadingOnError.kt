/*
 * Stateless mapper that wraps a failed delete request as a processing error inside the deletion
 * loading effect; its success counterpart builds the same effect type.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object DeleteCarDraftLoadingOnError : (RequestResult.Error) -> Effect.DeleteCarDraftLoading {

    override fun invoke(error: RequestResult.Error): Effect.DeleteCarDraftLoading {
        return Effect.DeleteCarDraftLoading(DataProcessingEffect.ProcessingError(error))
    }
}

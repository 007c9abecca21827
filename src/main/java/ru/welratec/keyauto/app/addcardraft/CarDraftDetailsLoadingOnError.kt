/*
 * Stateless mapper that turns a failed request result into the draft-details loading effect,
 * carrying the error as a processing-error outcome.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarDraftDetailsLoadingOnError : (RequestResult.Error) -> Effect.CarDraftDetailsLoading {

    override fun invoke(error: RequestResult.Error): Effect.CarDraftDetailsLoading {
        return Effect.CarDraftDetailsLoading(DataProcessingEffect.ProcessingError(error))
    }
}

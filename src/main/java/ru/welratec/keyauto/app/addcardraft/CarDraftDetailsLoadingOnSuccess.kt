/*
 * Stateless mapper wrapping loaded car draft details as a processed outcome of the draft-details
 * loading effect, the same effect type the error mapper builds.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel

internal object CarDraftDetailsLoadingOnSuccess  : (CarDraftDetailsModel) -> Effect.CarDraftDetailsLoading {

    override fun invoke(data: CarDraftDetailsModel): Effect.CarDraftDetailsLoading {
        return Effect.CarDraftDetailsLoading(DataProcessingEffect.Processed(data))
    }
}

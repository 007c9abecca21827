/*
 * Stateless mapper that wraps the car draft details returned by an update as a processed outcome
 * inside the draft update loading effect.
 */
package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel

internal object UpdateCarDraftLoadingOnSuccess : (CarDraftDetailsModel) -> Effect.UpdateCarDraftLoading {

    override fun invoke(data: CarDraftDetailsModel): Effect.UpdateCarDraftLoading {
        return Effect.UpdateCarDraftLoading(DataProcessingEffect.Processed(data))
    }
}

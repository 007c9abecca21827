package ru.welratec.keyauto.app.addcardraft

import ru.welratec.keyauto.app.addcardraft.AddCarDraftFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect

/**
 * Maps a finished deletion to a Processed effect carrying Unit, so no payload reaches the state.
 */
internal object DeleteCarDraftLoadingOnSuccess : (Boolean) -> Effect.DeleteCarDraftLoading {

    // The deletion result flag is ignored; any completed deletion counts as processed.
    override fun invoke(data: Boolean): Effect.DeleteCarDraftLoading {
        return Effect.DeleteCarDraftLoading(DataProcessingEffect.Processed(Unit))
    }
}

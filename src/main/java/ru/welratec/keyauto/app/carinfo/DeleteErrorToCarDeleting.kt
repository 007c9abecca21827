/*
 * Maps a car-deletion RequestResult.Error to a CarDeleting effect carrying ProcessingError, while
 * ResponseToCarDeleting produces the same effect type with Processed(Unit).
 */
package ru.welratec.keyauto.app.carinfo

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object DeleteErrorToCarDeleting : (RequestResult.Error) -> CarInfoFeature.Effect.CarDeleting {
    override fun invoke(error: RequestResult.Error): CarInfoFeature.Effect.CarDeleting =
        CarInfoFeature.Effect.CarDeleting(
            DataProcessingEffect.ProcessingError(error)
        )
}

/*
 * Wraps a RequestResult.Error in ProcessingError inside a RequestCreating effect; its body builds
 * the same effect as RequestCreatingErrorMapper for the same input.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestCreatingErrorAltMapper : (RequestResult.Error) -> CarSellFormFeature.Effect.RequestCreating {

    override fun invoke(error: RequestResult.Error) = CarSellFormFeature.Effect.RequestCreating(
        effect = DataProcessingEffect.ProcessingError(error),
    )

}

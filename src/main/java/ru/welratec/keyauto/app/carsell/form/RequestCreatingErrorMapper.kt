/*
 * Wraps a RequestResult.Error in ProcessingError inside a RequestCreating effect, the failure side
 * paired with the Processed effect from RequestCreatingProcessedMapper.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestCreatingErrorMapper : (RequestResult.Error) -> CarSellFormFeature.Effect.RequestCreating {

    override fun invoke(error: RequestResult.Error) = CarSellFormFeature.Effect.RequestCreating(
        effect = DataProcessingEffect.ProcessingError(error),
    )

}

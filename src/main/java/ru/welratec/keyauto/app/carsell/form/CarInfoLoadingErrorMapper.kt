/*
 * Turns a RequestResult.Error into a CarInfoLoading effect carrying ProcessingError, the failure
 * counterpart of the Processed effect built by CarInfoLoadedMapper.
 */
package ru.welratec.keyauto.app.carsell.form

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarInfoLoadingErrorMapper : (RequestResult.Error) -> CarSellFormFeature.Effect.CarInfoLoading {

    override fun invoke(error: RequestResult.Error) = CarSellFormFeature.Effect.CarInfoLoading(
        effect = DataProcessingEffect.ProcessingError(error),
    )

}

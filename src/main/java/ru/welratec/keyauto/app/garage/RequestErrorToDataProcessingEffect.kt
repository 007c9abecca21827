/*
 * Wraps a failed request result in a ProcessingError data-processing effect. It is the error
 * counterpart of the Processed effect built from loaded garage screen data.
 */
package ru.welratec.keyauto.app.garage

import ru.welratec.keyauto.app.garage.GarageFeature.Effect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object RequestErrorToDataProcessingEffect
    : Function1<RequestResult.Error, Effect.GarageDataProcessingEffect> {

    override fun invoke(it: RequestResult.Error): Effect.GarageDataProcessingEffect {
        return Effect.GarageDataProcessingEffect(DataProcessingEffect.ProcessingError(it))
    }
}

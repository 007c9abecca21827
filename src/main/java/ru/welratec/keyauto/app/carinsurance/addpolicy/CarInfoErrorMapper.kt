/*
 * Wraps a failed car-info request in a ProcessingError and returns it as the CarInfoLoading
 * effect, so failures and successes share one effect type.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

internal object CarInfoErrorMapper : (RequestResult.Error) -> PolicyAddFeature.Effect.CarInfoLoading {

    override fun invoke(data: RequestResult.Error) =
        PolicyAddFeature.Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(data))
}

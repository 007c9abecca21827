/*
 * Wraps a failed garage request in the garage loading effect marked as a processing error, the
 * failure counterpart of CarWithCompanyToGarageLoading.
 */
package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразует ошибки запросов, связанных с гаражом пользователя, в эффекты Store
 */
internal object GarageLoadingErrorMapper : (RequestResult.Error) -> OrderAddFeature.Effect.GarageLoading {

    override fun invoke(it: RequestResult.Error): OrderAddFeature.Effect.GarageLoading {
        // The request error is kept as it is inside the effect.
        return OrderAddFeature.Effect.GarageLoading(DataProcessingEffect.ProcessingError(it))
    }
}

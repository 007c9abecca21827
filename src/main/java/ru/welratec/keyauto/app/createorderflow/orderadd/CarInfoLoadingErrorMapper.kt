package ru.welratec.keyauto.app.createorderflow.orderadd

import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * Преобразует ошибки запросов, связанных с данными об авто, в эффекты Store.
 */
internal object CarInfoLoadingErrorMapper : (RequestResult.Error) -> OrderAddFeature.Effect.CarInfoLoading {

    override fun invoke(it: RequestResult.Error): OrderAddFeature.Effect.CarInfoLoading {
        // Car data errors keep the CarInfoLoading effect type, so success and failure differ only
        // in the wrapped DataProcessingEffect.
        return OrderAddFeature.Effect.CarInfoLoading(DataProcessingEffect.ProcessingError(it))
    }
}

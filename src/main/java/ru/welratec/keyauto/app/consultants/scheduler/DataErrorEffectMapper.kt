/*
 * Turns a request error into a data-processing effect. The loading type fixed at construction
 * picks LoadingError for a first LOAD and RefreshingError for a REFRESH, so one class serves both
 * request kinds.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.server.base.RequestResult

internal class DataErrorEffectMapper(private val loadingType: LoadingType) : (RequestResult.Error) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(error: RequestResult.Error) = when (loadingType) {
        LoadingType.LOAD -> ConsultantsSchedulerFeature.Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(error))
        LoadingType.REFRESH -> ConsultantsSchedulerFeature.Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(error))
    }
}

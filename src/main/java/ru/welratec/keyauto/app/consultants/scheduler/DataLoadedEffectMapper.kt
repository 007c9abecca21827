/*
 * Turns a loaded consultants schedule into a data-processing effect. The loading type given at
 * construction picks Loaded for a first LOAD and Refreshed for a REFRESH, so one class serves both
 * request kinds.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.domain.model.ConsultantsScheduleModel

internal class DataLoadedEffectMapper(private val loadingType: LoadingType) : (ConsultantsScheduleModel) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(schedule: ConsultantsScheduleModel) = when (loadingType) {
        LoadingType.LOAD -> ConsultantsSchedulerFeature.Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(schedule))
        LoadingType.REFRESH -> ConsultantsSchedulerFeature.Effect.DataProcessingEffect(DataLoadingEffect2.Refreshed(schedule))
    }
}

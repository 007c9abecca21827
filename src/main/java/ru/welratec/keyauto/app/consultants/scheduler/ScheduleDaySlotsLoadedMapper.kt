/*
 * Wraps the time slots loaded for a day in a ScheduleDaySlotsLoaded effect and passes the list
 * through as is.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.domain.model.CalendarScheduleSlotModel

internal object ScheduleDaySlotsLoadedMapper : (List<CalendarScheduleSlotModel>) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(slots: List<CalendarScheduleSlotModel>) = ConsultantsSchedulerFeature.Effect.ScheduleDaySlotsLoaded(slots)
}

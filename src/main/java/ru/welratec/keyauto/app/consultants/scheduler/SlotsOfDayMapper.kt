/*
 * Takes the time slots of a schedule day and returns the day's own slot list without filtering or
 * copying it.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.domain.model.CalendarScheduleDayModel
import ru.welratec.keyauto.domain.model.CalendarScheduleSlotModel

internal object SlotsOfDayMapper : (CalendarScheduleDayModel) -> List<CalendarScheduleSlotModel> {
    override fun invoke(day: CalendarScheduleDayModel) = day.slots
}

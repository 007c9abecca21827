package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.domain.model.CalendarScheduleArrowDirection

// Moves the scrolled position by one week (7 days) while it stays within the schedule bounds.
internal class ArrowScrollTargetMapper(private val state: ConsultantsSchedulerFeature.State) : (CalendarScheduleArrowDirection) -> Int {
    override fun invoke(direction: CalendarScheduleArrowDirection) = when (direction) {
        // RIGHT moves only while the new index stays below the day count. With null days the count
        // is 0, so it stays.
        CalendarScheduleArrowDirection.RIGHT -> if (state.run { scrolledWeek + 7 < (scheduleDays?.size ?: 0) }) state.scrolledWeek + 7
        else state.scrolledWeek
        // LEFT stops at index 0: from 3 it stays, from 7 it goes to 0.
        CalendarScheduleArrowDirection.LEFT -> if (state.run { scrolledWeek - 7 > -1 }) state.scrolledWeek - 7
        else state.scrolledWeek
    }
}

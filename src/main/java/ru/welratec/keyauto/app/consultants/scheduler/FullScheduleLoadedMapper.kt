/*
 * Builds the FullScheduleIsLoaded effect once the schedule manager holds all days. The focus day
 * is the one matching the state's input date, or the first available date when there is no input
 * date. The selected slot is looked up only when an input date exists. The focus day's Monday
 * position then picks out the days of the week to show.
 */
package ru.welratec.keyauto.app.consultants.scheduler

internal class FullScheduleLoadedMapper(
        private val state: ConsultantsSchedulerFeature.State,
        private val actor: ConsultantsSchedulerFeature.ActorImpl
) : (Unit) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(unit: Unit) =
            (state.inputDate?.let { actor.consultantScheduleManager.getDayByDate(it) } ?: actor.consultantScheduleManager.firstAvailableDate()).let { day ->
                val selectedSlot = state.inputDate?.let { actor.consultantScheduleManager.getSlotByDateTime(day, it) }
                // Joda's ISO week-of-weekyear number (1 to 53) serves as the current week id.
                val weekNumber = day.dayDateTime.weekOfWeekyear
                val days = actor.consultantScheduleManager.days
                val mondayPosition = actor.consultantScheduleManager.getMondayPositionForDay(day)
                ConsultantsSchedulerFeature.Effect.FullScheduleIsLoaded(
                        scheduleDays = days,
                        currentWeekDays = actor.consultantScheduleManager.getDaysForNextWeek(mondayPosition),
                        currentWeekId = weekNumber,
                        mondayPosition = mondayPosition,
                        weekDay = day,
                        timeSlot = selectedSlot
                )
            }
}

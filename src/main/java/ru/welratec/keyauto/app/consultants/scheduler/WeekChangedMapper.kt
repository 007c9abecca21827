/*
 * Builds a WeekChanged effect from the week's days, their paired number and the Monday position of
 * the ScrollWeek wish. The action must be an Execute that wraps ScrollWeek, or the casts throw.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import ru.welratec.keyauto.domain.model.CalendarScheduleDayModel

internal class WeekChangedMapper(private val action: ConsultantsSchedulerFeature.Action) : (Pair<List<CalendarScheduleDayModel>, Int>) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(pair: Pair<List<CalendarScheduleDayModel>, Int>) = ConsultantsSchedulerFeature.Effect.WeekChanged(
            pair.first,
            pair.second,
            (action as ConsultantsSchedulerFeature.Action.Execute).wish.run { (this as ConsultantsSchedulerFeature.Wish.ScrollWeek).mondayPosition }
    )
}

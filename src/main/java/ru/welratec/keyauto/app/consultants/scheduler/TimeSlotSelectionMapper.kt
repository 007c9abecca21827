/*
 * Resolves a tapped date-time to a slot of the currently selected day and emits TimeSlotSelected.
 * When no day is selected or no slot matches, it falls back to EventSend.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import org.joda.time.DateTime

internal class TimeSlotSelectionMapper(
        private val state: ConsultantsSchedulerFeature.State,
        private val actor: ConsultantsSchedulerFeature.ActorImpl
) : (DateTime) -> ConsultantsSchedulerFeature.Effect {
    override fun invoke(dateTime: DateTime): ConsultantsSchedulerFeature.Effect = state.selectedDay?.let {
        actor.consultantScheduleManager.getSlotByDateTime(it, dateTime)?.let { slot ->
            ConsultantsSchedulerFeature.Effect.TimeSlotSelected(slot)
        } ?: ConsultantsSchedulerFeature.Effect.EventSend
    } ?: ConsultantsSchedulerFeature.Effect.EventSend
}

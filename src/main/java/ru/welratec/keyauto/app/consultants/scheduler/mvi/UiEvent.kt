/*
 * Lists the user actions on the scheduler screen. Each carries only the data its Wish needs, and
 * Bindings maps each one to a Wish.
 */
package ru.welratec.keyauto.app.consultants.scheduler.mvi

import org.joda.time.DateTime
import ru.welratec.keyauto.domain.model.CalendarScheduleArrowDirection

sealed class UiEvent {
    data class ArrowClicked(val arrowScrollDirection: CalendarScheduleArrowDirection) : UiEvent()
    data class WeekScrolled(val mondayPosition: Int): UiEvent()
    data class WeekDayClicked(val weekdayId: Int): UiEvent()
    data class TimeSlotClicked(val slotTime: DateTime): UiEvent()
    object SendClicked: UiEvent()
    object CloseClicked: UiEvent()
}

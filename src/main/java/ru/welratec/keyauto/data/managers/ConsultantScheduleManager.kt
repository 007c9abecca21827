/*
 * Builds a calendar of consultant days keyed by consecutive integer ids and answers lookups over
 * it. initSchedule must run before any query: it clears the map, moves the start back to a Monday
 * no earlier than the current week, stores one day for each date up to the last schedule date with
 * its remaining real slots, then appends generated days with evenly spaced slots that run through
 * a Sunday. Passed times are dropped again whenever slots are read. The queries rely on
 * mutableMapOf keeping insertion order, which here matches id order.
 */
package ru.welratec.keyauto.data.managers

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Minutes
import ru.welratec.keyauto.domain.model.CalendarScheduleDayModel
import ru.welratec.keyauto.domain.model.CalendarScheduleSlotModel
import ru.welratec.keyauto.domain.model.ScheduleModel
import ru.welratec.keyauto.domain.model.SlotModel

class ConsultantScheduleManager {
    /**
     * Keys are dayIds starting at 0 for minimumDate; generated days continue from the size after
     * the real days, so the keys stay contiguous.
     */
    private val calendarScheduleDays: MutableMap<Int, CalendarScheduleDayModel> = mutableMapOf()

    private var minimumDate = DateTime()

    private var maximumDate = DateTime()

    /**
     * Set only by configure, so reading it before initSchedule throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dates: List<ScheduleModel>

    /**
     * Order matters: configure sets the bounds that populateSchedule walks, and beforeSize is read
     * after populateSchedule so generated ids follow the real ones. An empty consultantSchedule
     * makes first() throw NoSuchElementException.
     */
    fun initSchedule(
        consultantSchedule: List<ScheduleModel>,
        extraDaysCount: Int,
        extraTimeStart: Pair<Int, Int>,
        extraTimeEnd: Pair<Int, Int>,
        extraTimeStep: Int
    ) {
        calendarScheduleDays.clear()

        configure(consultantSchedule)
        populateSchedule()
        populateExtraSchedule(
            beforeSize = calendarScheduleDays.size,
            extraDaysCount = extraDaysCount,
            extraTimeStart = extraTimeStart,
            extraTimeEnd = extraTimeEnd,
            extraTimeStep = extraTimeStep
        )
    }

    private fun configure(dates: List<ScheduleModel>) {
        // The list is taken as sorted by date, since its first and last entries become the range
        // bounds.
        val minimumDate = dates.first().date
        val maximumDate = dates.last().date

        this.dates = dates
        this.maximumDate = maximumDate

        val todayDate = LocalDate().toDateTimeAtStartOfDay()

        if (minimumDate.isBefore(todayDate)) {
            this.minimumDate = todayDate
        } else {
            this.minimumDate = minimumDate
        }

        // Joda numbers Monday as 1 and Sunday as 7, so a Thursday (4) moves back 3 days to Monday,
        // making day 0 a Monday.
        if (this.minimumDate.dayOfWeek > 1) {
            this.minimumDate = this.minimumDate.minusDays(this.minimumDate.dayOfWeek - 1)
        }
    }

    /**
     * The comparison is strict, so startDay itself is left out.
     */
    fun getDays(startDay: Int): List<CalendarScheduleDayModel> {
        return calendarScheduleDays
            .filterKeys { it > startDay }
            .values
            .toList()
    }

    val days: List<CalendarScheduleDayModel>
        get() = calendarScheduleDays.values.toList()

    fun getScheduleDays() = days

    fun getWeekForDate(dateTime: DateTime): List<CalendarScheduleDayModel> {
        val days = mutableListOf<CalendarScheduleDayModel>()

        // Only the week number is compared, not the year.
        val weekYear = dateTime.weekOfWeekyear

        calendarScheduleDays.values.forEach {
            if (it.dayDateTime.weekOfWeekyear == weekYear) {
                days.add(it)
            }
        }

        return days
    }

    fun getDaysForWeek(weekOfWeekyear: Int): List<CalendarScheduleDayModel> {
        return calendarScheduleDays.values.filter { it.dayDateTime.weekOfWeekyear == weekOfWeekyear }
    }

    /**
     * Returns the seven consecutive ids from mondayId, e.g. 7 gives ids 7 to 13.
     */
    fun getDaysForNextWeek(mondayId: Int): List<CalendarScheduleDayModel> {
        return calendarScheduleDays
            .filterKeys { it >= mondayId && it < mondayId + DateTimeConstants.DAYS_PER_WEEK }
            .values
            .toList()
    }

    /**
     * Throws NoSuchElementException when no day has any slot left.
     */
    fun firstAvailableDate(): CalendarScheduleDayModel = calendarScheduleDays.values.first {
        getScheduleDaySlots(it).isNotEmpty()
    }

    fun getScheduleDaySlots(scheduleModel: CalendarScheduleDayModel): List<CalendarScheduleSlotModel> {
        val dateNow = DateTime()

        // For today, a slot is dropped when its hour and minute are at or before now; at 14:30,
        // slots at 14:00 and 14:30 go while 14:45 stays. Seconds are ignored. Earlier days give
        // nothing, and later days keep every slot.
        if (isToday(scheduleModel.dayDateTime)) {
            return scheduleModel.slots.map { slot ->
                if (dateNow.hourOfDay >= slot.dateTime.hourOfDay &&
                    (dateNow.hourOfDay != slot.dateTime.hourOfDay ||
                        dateNow.minuteOfHour >= slot.dateTime.minuteOfHour)
                ) { // time outdated
                    null
                } else { // slot not outdated
                    slot
                }
            }.filterNotNull()
        } else if (scheduleModel.dayDateTime.isBefore(dateNow)) {
            return emptyList() // date is outdated
        }

        return scheduleModel.slots
    }

    // region getters

    private fun availableSlotsForDate(scheduleModel: ScheduleModel): List<SlotModel> {
        // Applies the same rule as getScheduleDaySlots to raw schedule entries while the calendar
        // is built, so passed slots are left out of the stored days.
        val dateNow = DateTime()

        if (isToday(scheduleModel.date)) {
            return scheduleModel.slots.map { slot ->
                if (dateNow.hourOfDay >= slot.dateTime.hourOfDay &&
                    (dateNow.hourOfDay != slot.dateTime.hourOfDay ||
                        dateNow.minuteOfHour >= slot.dateTime.minuteOfHour)
                ) { // time outdated
                    null
                } else { // slot not outdated
                    slot
                }
            }.filterNotNull()
        } else if (scheduleModel.date.isBefore(dateNow)) {
            return emptyList() // date is outdated
        }

        return scheduleModel.slots
    }

    private fun getScheduleModelForDate(dateTime: DateTime): ScheduleModel? {
        // Searches the list linearly and compares calendar dates only, ignoring the time of day.
        return dates.firstOrNull { isTheSameDay(dateTime, it.date) }
    }

    // endregion

    // region populate schedule

    private fun populateSchedule() {
        // The range 0..days includes both ends. When maximumDate falls before minimumDate, days is
        // negative and no real days are added.
        val days = Days.daysBetween(minimumDate, maximumDate).days
        if (days >= 0) {
            for (dayNumber in 0..days) {
                val currentDate = minimumDate.plusDays(dayNumber)

                val scheduleModel = CalendarScheduleDayModel(
                    dayId = dayNumber,
                    dayDateTime = currentDate
                )

                val presentScheduleModel = getScheduleModelForDate(currentDate)

                // Dates without a schedule entry are still stored with no added slots, so the
                // calendar has no gaps.
                presentScheduleModel?.let {
                    scheduleModel.addPresentScheduleSlotsToScheduleDay(
                        scheduleSlots = availableSlotsForDate(presentScheduleModel)
                    )
                }

                calendarScheduleDays[dayNumber] = scheduleModel
            }
        }
    }

    private fun populateExtraSchedule(
        beforeSize: Int,
        extraDaysCount: Int,
        extraTimeStart: Pair<Int, Int>,
        extraTimeEnd: Pair<Int, Int>,
        extraTimeStep: Int,
    ) {
        var extraMaximumDate = maximumDate.plusDays(extraDaysCount)

        // Dates must end on sunday
        if (extraMaximumDate.dayOfWeek < DateTimeConstants.SUNDAY) {
            // Pads to Sunday; e.g. maximumDate on a Wednesday plus 3 extra days lands on Saturday
            // (6), which is moved on by 1 day to Sunday.
            extraMaximumDate = extraMaximumDate.plusDays(DateTimeConstants.DAYS_PER_WEEK - extraMaximumDate.dayOfWeek)
        }

        // Generated days begin the day after the last real date, so they never overlap the real
        // ones.
        var extraMinimumDate = maximumDate.plusDays(1)

        val days = Days.daysBetween(extraMinimumDate, extraMaximumDate).days
        if (days >= 0) {
            for (dayNumber in 0..days) {
                val currentDate = extraMinimumDate.plusDays(dayNumber)

                val scheduleModel = CalendarScheduleDayModel(
                    dayId = beforeSize + dayNumber,
                    dayDateTime = currentDate
                )

                val extraScheduleSlotModels = createSlotsForScheduleDay(
                    scheduleDay = currentDate,
                    startWorkingTime = extraTimeStart,
                    endWorkingTime = extraTimeEnd,
                    step = extraTimeStep
                )

                scheduleModel.slots.addAll(extraScheduleSlotModels)

                calendarScheduleDays[beforeSize + dayNumber] = scheduleModel
            }
        }
    }

    private fun createSlotsForScheduleDay(
        scheduleDay: DateTime,
        startWorkingTime: Pair<Int, Int>,
        endWorkingTime: Pair<Int, Int>,
        step: Int,
    ): List<CalendarScheduleSlotModel> {
        val extraScheduleSlots = mutableListOf<CalendarScheduleSlotModel>()

        val periodStart = scheduleDay
            .withHourOfDay(startWorkingTime.first)
            .withMinuteOfHour(startWorkingTime.second)
            .withSecondOfMinute(0)

        // Subtracting step makes the last slot start one step before the end; 9:00 to 18:00 with
        // step 30 gives periodEnd 17:30, 510 minutes, and 18 slots from 9:00 to 17:30.
        val periodEnd = scheduleDay
            .withHourOfDay(endWorkingTime.first)
            .withMinuteOfHour(endWorkingTime.second)
            .withSecondOfMinute(0)
            .minusMinutes(step)

        val minutes = Minutes.minutesBetween(periodStart, periodEnd).minutes

        // Offsets run from 0 to minutes in steps of step. A step of zero or less makes step()
        // throw IllegalArgumentException, and an end at or before the start gives no slots.
        val stepRange = 0..minutes step step
        for (dateTime in stepRange.step(step)) {
            val slotTime = periodStart.plusMinutes(dateTime)
            // Generated slots have no consultant guids attached.
            val slotModel = CalendarScheduleSlotModel(dateTime = slotTime, consultantsGuids = null)

            extraScheduleSlots.add(slotModel)
        }

        return extraScheduleSlots
    }

    // endregion

    // region helpers

    private fun isTheSameDay(date1: DateTime, date2: DateTime): Boolean {
        return date1.toLocalDate().isEqual(date2.toLocalDate())
    }

    private fun isToday(date: DateTime): Boolean {
        val now = LocalDate.now()

        // Compares calendar dates, so any time on today's date counts as today.
        return now.compareTo(LocalDate(date)) == 0
    }

    // endregion

    fun getDayById(dayId: Int): CalendarScheduleDayModel? {
        return calendarScheduleDays[dayId]
    }

    fun getSlotByDateTime(
        selectedDay: CalendarScheduleDayModel,
        slotTime: DateTime
    ): CalendarScheduleSlotModel? {
        val day = getDayById(selectedDay.dayId)
        // Seconds and milliseconds are cleared so that the lookup is made at whole-minute
        // precision.
        return day?.getSlotByDateTime(slotTime.withSecondOfMinute(0).withMillisOfSecond(0))
    }

    fun getMondayPositionForDay(calendarScheduleDayModel: CalendarScheduleDayModel): Int {
        // Returns the first id, in map order, whose day has the same week number. Since ids grow
        // with the date and day 0 is a Monday, this is normally that week's Monday. It throws
        // NoSuchElementException when no stored day shares the week.
        return calendarScheduleDays
            .filter { entry -> entry.value.dayDateTime.weekOfWeekyear == calendarScheduleDayModel.dayDateTime.weekOfWeekyear }
            .keys
            .first()
    }

    fun getDayByDate(dateTime: DateTime): CalendarScheduleDayModel? {
        // Returns the first stored day on the same calendar date, or null when there is none.
        return calendarScheduleDays.values.find { isTheSameDay(it.dayDateTime, dateTime) }
    }

}

/*
 * Converts a dealership response into a DealershipModel and then derives a readable working status
 * from the mapped weekly schedule. Nested parts go through injected mappers, and missing optional
 * fields get defaults. The status step reads the built model, compares the current time with
 * today's and tomorrow's hours, and formats text through the injected context.
 */
package ru.welratec.keyauto.common.data.mappers

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.LocalTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.mappers.interfaces.ICityMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipCarTypeMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipLocationMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipScheduleWeekdayMapper
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.common.util.DateUtils

class DealershipMapper(
        private val context: Context,
        private val cityMapper: ICityMapper,
        private val scheduleMapper: IDealershipScheduleWeekdayMapper,
        private val locationMapper: IDealershipLocationMapper,
        private val carTypeMapper: IDealershipCarTypeMapper
) : IDealershipMapper() {

    override fun mapFrom(type: DealershipResp): DealershipModel {
        // Schedule days are sorted by weekday index before mapping, brands without an image are
        // dropped, and city is mapped unconditionally, unlike the other nested objects.
        return DealershipModel(
                id = type.id,
                name = type.name,
                carType = type.carType?.let { carTypeMapper.mapFrom(it) },
                street = type.street ?: "",
                distance = type.distance,
                isOnlinePurchase = type.isOnlinePurchase ?: false,
                schedule = type.schedule?.sortedBy { it.weekday.dayIndex }?.map { scheduleMapper.mapFrom(it) },
                brandsIcon = type.brands?.mapNotNull(DealershipResp.BrandResp::image)?: emptyList(),
                location = type.location?.let { locationMapper.mapFrom(it) },
                city = cityMapper.mapFrom(type.city),
                reviewsCount = type.reviewCount,
                ratingValue = type.ratingValue,
                phone = type.phone,
                images = type.images ?: emptyList()
        ).apply {
            // This runs after construction because it needs the mapped schedule; the status
            // reflects the moment of mapping and is not refreshed later.
            workingStatus = getWorkingStatusFor(this)
        }
    }

    private fun getWorkingStatusFor(dealershipModel: DealershipModel): DealershipModel.WorkingStatus? {
        // Seconds and milliseconds are cleared so comparisons with schedule times happen at minute
        // precision.
        val dateTimeNow = DateTime.now()
                .withSecondOfMinute(0)
                .withMillisOfSecond(0)
        val localTimeNow = dateTimeNow.toLocalTime()
        val tomorrow = dateTimeNow.plusDays(1)

        // Joda day of week runs from 1 (Monday) to 7 (Sunday), so weekday.dayIndex must use the
        // same numbering to match.
        val curDay = dateTimeNow.dayOfWeek
        val nextDay = tomorrow.dayOfWeek

        val curSchedule = dealershipModel.schedule?.firstOrNull { it.weekday.dayIndex == curDay}
        val nextSchedule = dealershipModel.schedule?.firstOrNull { it.weekday.dayIndex == nextDay}

        // No status is produced without both entries; for example, a schedule lacking Sunday
        // yields null on Saturday and on Sunday.
        if (curSchedule == null || nextSchedule == null) return null

        val todayStartTime = curSchedule.start
        val todayEndTime = curSchedule.end

        val tomorrowStartTime = nextSchedule.start
        val tomorrowEndTime = nextSchedule.end

        // If today's end time is EXACTLY 00:00, then the dealership is open.
        if (localTimeNow.isAfter(todayStartTime) && todayEndTime.hourOfDay().get() == 0 && todayEndTime.minuteOfHour().get() == 0) {
            // A closing time of 00:00 is earlier than any current time, so the general comparison
            // below would never report open; this branch reports open until midnight once opening
            // has passed.
            return DealershipModel.WorkingStatus(
                    context.getString(R.string.dealership_open_before)
                            .format(DateUtils.formatLocalTimeHM(todayEndTime)),
                    true
            )
        }

        // START pairs the opening time with the closed_before resource, and END pairs the closing
        // time with the open_before resource.
        val workHoursStart = WorkHours(DealershipMapper.Indicator.START, todayStartTime)
        val workHoursEnd = WorkHours(DealershipMapper.Indicator.END, todayEndTime)
        val workHoursTomorrow = WorkHours(DealershipMapper.Indicator.START, tomorrowStartTime)

        // With 09:00–21:00 today: at 08:30 the first branch reports closed with 09:00, at 12:00
        // the second reports open with 21:00, and at 22:00 the fallback shows tomorrow's opening.
        return when {
            workHoursStart.dateTime.isAfter(localTimeNow) -> {
                // if dealership opens today after time now, the dealership is closed the time now
                DealershipModel.WorkingStatus(workHoursStart.display(), false)
            }

            workHoursStart.dateTime.isBefore(localTimeNow)
                    && workHoursEnd.dateTime.isAfter(localTimeNow) -> {
                // the dealership is open now.
                DealershipModel.WorkingStatus(workHoursEnd.display(), true)
            }

            else -> {
                DealershipModel.WorkingStatus(workHoursTomorrow.display(), false)
            }
        }
    }

    enum class Indicator {
        START, END
    }

    /**
     * This is an inner class so that display can read the outer mapper's context for string
     * resources.
     */
    inner class WorkHours(var startEnd: Indicator, var dateTime: LocalTime) {
        fun display() = DateUtils.formatLocalTimeHM(this.dateTime).let { date ->
            when (startEnd) {
                Indicator.START -> context.getString(R.string.dealership_closed_before).format(date)
                Indicator.END -> context.getString(R.string.dealership_open_before).format(date)
            }
        }
    }

}

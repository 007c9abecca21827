/*
 * Converts one schedule day response into a ScheduleWeekDayModel. The weekday and its display
 * label stay as given, while the start and end strings are parsed by DateUtils.parseLocalTimeHMS
 * into LocalTime values, which DealershipMapper later compares against the current time.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipScheduleWeekdayMapper
import ru.welratec.keyauto.common.data.models.classes.DealershipModel
import ru.welratec.keyauto.common.server.response.DealershipResp
import ru.welratec.keyauto.common.util.DateUtils

class DealershipScheduleWeekdayMapper : IDealershipScheduleWeekdayMapper() {
    override fun mapFrom(type: DealershipResp.ScheduleWeekDayResp) = DealershipModel.ScheduleWeekDayModel(
            type.weekday,
            type.weekdayDisplay,
            DateUtils.parseLocalTimeHMS(type.start),
            DateUtils.parseLocalTimeHMS(type.end)
    )
}

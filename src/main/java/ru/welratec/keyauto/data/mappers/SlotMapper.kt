/*
 * Turns a slot response into a SlotModel whose time of day comes from the slot and whose date
 * comes from the day passed in.
 */
package ru.welratec.keyauto.data.mappers

import org.joda.time.DateTime
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.ISlotMapper
import ru.welratec.keyauto.data.response.SlotResp
import ru.welratec.keyauto.domain.model.SlotModel

class SlotMapper : ISlotMapper() {

    override fun mapFrom(type: SlotResp, param: DateTime): SlotModel {
        val time = DateUtils.parseDateTimeHM(type.time)
        // Only hour and minute are replaced: a parsed time of 14:30 on a day at midnight gives
        // 14:30 on that day, with seconds kept from the day.
        val dateTime = param.withHourOfDay(time.hourOfDay).withMinuteOfHour(time.minuteOfHour)
        return SlotModel(type.time, dateTime, type.consultantsGuid)
    }
}

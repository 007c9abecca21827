/*
 * Builds a ScheduleModel from a schedule response by parsing the date string once and handing that
 * date, together with the slot list, to the injected slot mapper.
 */
package ru.welratec.keyauto.data.mappers

import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.data.mappers.interfaces.IScheduleMapper
import ru.welratec.keyauto.data.mappers.interfaces.ISlotMapper
import ru.welratec.keyauto.data.response.ScheduleResp
import ru.welratec.keyauto.domain.model.ScheduleModel

class ScheduleMapper(
    private val slotMapper: ISlotMapper
) : IScheduleMapper() {

    override fun mapFrom(type: ScheduleResp): ScheduleModel {
        // Parsing first lets the same date go into both the model and the mapping of every slot.
        val date = DateUtils.parseDate2(type.date)
        return ScheduleModel(
            date,
            slotMapper.mapFromList(type.slots, date)
        )
    }
}
